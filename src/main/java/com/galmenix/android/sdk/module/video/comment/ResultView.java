/*
 * Shows a title and a message after the survey and passes its two button clicks to a
 * ResultListener. showRatingResult chooses the message by whether the rating was good, and
 * showFeedbackResult uses the feedback texts. Both methods only set text and leave the buttons as
 * they are.
 */
package com.galmenix.android.sdk.module.video.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.StringRes;
import com.galmenix.android.sdk.ViewIds;

/**
 * The thanks page after a rating or a complaint. "Done" finishes the survey, "close" dismisses it.
 */
public class ResultView extends FrameLayout {
    private final TextView titleView;
    private final TextView contentView;
    /**
     * Null until setListener is called. Clicks made before then are ignored.
     */
    private ResultListener listener;

    public interface ResultListener {
        void onFinish();

        void onDismiss();
    }

    /**
     * Inflates the layout into this frame itself, so the ids below are found among the children it
     * just added.
     */
    public ResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutRes.hh_comment_result_view, this);
        titleView = findViewById(ViewIds.result_title);
        contentView = findViewById(ViewIds.result_content);
        findViewById(ViewIds.result_finish).setOnClickListener(v -> {
            if (listener != null) listener.onFinish();
        });
        findViewById(ViewIds.result_close).setOnClickListener(v -> {
            if (listener != null) listener.onDismiss();
        });
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * The title is the same thanks text for both cases. good only selects which message appears.
     */
    public void showRatingResult(boolean good) {
        titleView.setText(StringRes.hh_comment_result_thanks);
        contentView.setText(good ? StringRes.hh_comment_result_good : StringRes.hh_comment_result_bad);
    }

    public void showFeedbackResult() {
        titleView.setText(StringRes.hh_comment_result_feedback);
        contentView.setText(StringRes.hh_comment_result_feedback_tip);
    }
}
