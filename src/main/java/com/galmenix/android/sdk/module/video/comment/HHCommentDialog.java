/*
 * Runs a post-call survey inside one bottom sheet: a question, then a star rating with tags, then
 * a result panel, with a complaint form opened from a button. initContent wires each panel's
 * listener to reveal the next panel and to send the answer, rating or complaint through a
 * CommentDC created on first use, keyed by the order in callResult. Finishing or dismissing
 * animates the sheet away and tells the caller's CommentCallback which of the two happened.
 */
package com.galmenix.android.sdk.module.video.comment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import common.log.Logger;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.video.data.CommentDC;
import com.galmenix.android.sdk.module.video.data.entity.CallResult;

public class HHCommentDialog extends HHCommentBaseDialog {
    private Button complainButton;
    private TextView titleView;

    private QuestionView questionView;
    private FeedbackView feedbackView;
    private RatingView ratingView;
    private ResultView resultView;

    private CommentDC commentDc;
    private CallResult callResult;
    private CommentCallback listener;

    private HHCommentDialog(Context context) {
        super(context);
    }

    /**
     * Builds, fills and shows the dialog in one step; a failure in inflation or show is only
     * logged, and the dialog is returned anyway.
     */
    public static HHCommentDialog show(Context context, CallResult result, CommentCallback listener) {
        HHCommentDialog dialog = new HHCommentDialog(context);
        dialog.callResult = result;
        dialog.listener = listener;
        try {
            dialog.setContentView(LayoutRes.hh_doctor_comment_layout);
            dialog.show();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        return dialog;
    }

    private void dismissSurvey() {
        try {
            // onDismissed is reported right after the exit animation starts, while the sheet is
            // still sliding away.
            dismiss();

            if (listener != null) {
                listener.onDismissed();
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    private void submitRating(int rating, String message) {
        if (callResult != null) {
            getCommentDc().rate(callResult.orderId, message, rating, null);
        }
    }

    private void submitAnswer(String answer) {
        // Both a call result and its question are needed, because the answer is stored against the
        // question id.
        if (callResult != null && callResult.question != null) {
            getCommentDc().create(callResult.orderId, callResult.question.id, answer, null);
        }
    }

    private void submitFeedback(String content, String phone) {
        if (callResult != null) {
            // Content and phone are joined with a comma: "late" and "138" give "late,138", and an
            // empty phone leaves a trailing comma.
            getCommentDc().feedback(callResult.orderId, content + "," + phone, null);
        }
    }

    private void finishSurvey() {
        try {
            dismiss();

            if (listener != null) {
                listener.onFinished();
            }

            // Cancels the question view's delayed hide so its answer callback cannot fire after
            // the survey has finished.
            questionView.cancelHide();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    private void showComplain() {
        // Stops a pending question hide, which would otherwise report the answer and make the
        // rating panel visible over the complaint form.
        questionView.cancelHide();

        feedbackView.setVisibility(View.VISIBLE);
        questionView.setVisibility(View.GONE);
        ratingView.setVisibility(View.GONE);
        resultView.setVisibility(View.GONE);
        complainButton.setVisibility(View.GONE);
        titleView.setText("投诉");
    }

    private CommentDC getCommentDc() {
        // Created on first use and reused for every later request.
        if (commentDc == null) {
            commentDc = new CommentDC(getContext());
        }
        return commentDc;
    }

    @Override
    protected void initContent() {
        findViewById(ViewIds.close).setOnClickListener(v -> finishSurvey());
        titleView = findViewById(ViewIds.title);

        feedbackView = findViewById(ViewIds.feedback);
        resultView = findViewById(ViewIds.result);
        ratingView = findViewById(ViewIds.rating);

        questionView = findViewById(ViewIds.question);
        questionView.setListener(answer -> {
            ratingView.setVisibility(View.VISIBLE);
            submitAnswer(answer);
        });

        ratingView.setListener((rating, message) -> {
            // A rating of 5 or more counts as good, the same threshold RatingView uses for its tag
            // list, and a good rating also removes the complaint button.
            boolean good = rating >= 5;
            resultView.showRatingResult(good);
            if (good) complainButton.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
            submitRating(rating, message);
        });

        complainButton = findViewById(ViewIds.complain);
        complainButton.setOnClickListener(v -> showComplain());

        feedbackView.setSubmitListener((content, phone) -> {
            submitFeedback(content, phone);
            resultView.showFeedbackResult();
            complainButton.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
        });
        resultView.setListener(new ResultView.ResultListener() {
            @Override
            public void onFinish() {
                finishSurvey();
            }

            @Override
            public void onDismiss() {
                dismissSurvey();
            }
        });

        // Without a call result, the question and rating panels keep their layout defaults.
        if (callResult != null) {
            questionView.bindQuestion(callResult.question);
            ratingView.setRateContents(callResult.rateContentList);
        }
    }

    public interface CommentCallback {
        void onFinished();
        void onDismissed();
    }
}
