/*
 * Shows one question with two answer buttons and reports the chosen answer once. The first tap on
 * either button blocks later taps and marks that button selected. The other button animates away
 * while the chosen one stays, and after 1.5 seconds the whole view hides and passes the selected
 * text to the listener. The owning dialog can stop that pending hide with cancelHide.
 */
package com.galmenix.android.sdk.module.video.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import common.log.Logger;

import com.galmenix.android.sdk.AnimRes;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.video.data.entity.Question;
import com.galmenix.android.sdk.uikit.MainHandlers;

public class QuestionView extends FrameLayout {
    private TextView contentView;
    private Button answerOneButton;
    private Button answerTwoButton;
    private View separator;
    /**
     * Set on the first tap; later taps on either button are ignored.
     */
    private boolean answered = false;

    private AnswerListener listener;

    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void animateLeft(boolean isAlpha) {
        // The alpha variant is used for the button being removed, and the other variant for the
        // button that stays.
        int resource = isAlpha ? AnimRes.hh_comment_question_left : AnimRes.hh_comment_question_left_no_alpha;

        Animation animation = AnimationUtils.loadAnimation(getContext(), resource);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The removed button ends GONE and the kept one VISIBLE, and the separator is
                // hidden in both cases.
                answerOneButton.setVisibility(isAlpha ? GONE : VISIBLE);
                separator.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        answerOneButton.startAnimation(animation);
    }

    private void animateRight(boolean isAlpha) {
        int resource = isAlpha ? AnimRes.hh_comment_question_right : AnimRes.hh_comment_question_right_no_alpha;
        Animation animation = AnimationUtils.loadAnimation(getContext(), resource);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                answerTwoButton.setVisibility(isAlpha ? GONE : VISIBLE);
                separator.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        answerTwoButton.startAnimation(animation);
    }

    /**
     * Kept in a field so postDelayed and removeCallbacks use the same Runnable instance; a fresh
     * method reference would not match for removal.
     */
    private Runnable hideRunnable = this::hide;

    private void hide() {
        this.setVisibility(GONE);
        if (listener != null) {
            listener.onAnswered(getSelectedText());
            // The listener is cleared after one call, so the answer is reported at most once.
            listener = null;
        }
    }

    private void scheduleHide() {
        // Posted on the main handler with a 1500 ms delay, and cancelHide removes it if it has not
        // run yet.
        MainHandlers.getMainHandler(getContext()).postDelayed(hideRunnable, 1500);
    }

    private void initViews() {
        inflate(getContext(), LayoutRes.hh_comment_question_view, this);
        answerOneButton = findViewById(ViewIds.answer_one);
        answerTwoButton = findViewById(ViewIds.answer_two);
        separator = findViewById(ViewIds.separator);
        contentView = findViewById(ViewIds.content);

        answerOneButton.setOnClickListener(v -> {
            if (answered) {
                return;
            }
            answered = true;
            answerOneButton.setSelected(true);
            // Answer one was picked: button two fades away, and button one plays its no-alpha
            // animation and stays.
            animateRight(true);
            animateLeft(false);
            scheduleHide();
        });

        answerTwoButton.setOnClickListener(v -> {
            if (answered) {
                return;
            }
            answered = true;
            answerTwoButton.setSelected(true);
            // The mirror of answer one: button one fades away and button two stays.
            animateLeft(true);
            animateRight(false);
            scheduleHide();
        });
    }

    void cancelHide() {
        try {
            // Failures in the handler lookup or the removal are only logged.
            MainHandlers.getMainHandler(getContext()).removeCallbacks(hideRunnable);
        } catch(Exception e) {
            Logger.log(e.getMessage());
        }
    }

    void setListener(AnswerListener listener) {
        this.listener = listener;
    }

    void bindQuestion(Question question) {
        // A null question leaves the layout's text in place.
        if (question != null) {
            contentView.setText(question.content);
            answerOneButton.setText(question.answerOne);
            answerTwoButton.setText(question.answerTwo);
        }
    }

    String getSelectedText() {
        // Answer one wins if both are selected, and with neither selected the result is an empty
        // string.
        if (answerOneButton.isSelected()) {
            return answerOneButton.getText().toString();
        } else if (answerTwoButton.isSelected()) {
            return answerTwoButton.getText().toString();
        }
        return "";
    }

    interface AnswerListener {
        void onAnswered(String text);
    }
}
