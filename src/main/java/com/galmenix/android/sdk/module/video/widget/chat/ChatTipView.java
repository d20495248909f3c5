/*
 * Shows a one-line tip over the video and can run a countdown that ends in a callback. showTip and
 * startCountdown both reset first, which hides the view and cancels any running timer, so only one
 * tip or countdown is active at a time. The countdown runs on a daemon Timer thread and posts
 * every view update back to the view's thread. cancelTimer restores the count to its default.
 */
package com.galmenix.android.sdk.module.video.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import common.log.Logger;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.base.utils.ContextUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 界面提示
 */

public class ChatTipView extends FrameLayout {
    private TextView tipText;
    private Timer timer;
    /**
     * Seconds remaining in the countdown. The timer thread changes it, and it is restored to
     * defaultCountdown whenever the timer is cancelled.
     */
    private int countdown = defaultCountdown;
    private static int defaultCountdown = 3;

    public interface TimeoutCallback {
        void onTimeout();
    }

    public ChatTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void hideView() {
        setVisibility(GONE);
    }

    private void initViews() {
        FrameLayout.inflate(getContext(), LayoutRes.hh_chat_tip_layout, this);
        tipText = findViewById(ViewIds.tips);
        hideView();
    }

    private void showView() {
        setVisibility(VISIBLE);
    }

    public void hideTip() {
        hideView();
    }

    /**
     * With the default of 3, ticks at 0, 1 and 2 seconds show 3, 2 and 1, each prefixed to a fixed
     * text. The tick at 3 seconds finds the count at 0, stops the task, and posts a reset followed
     * by the callback, so the callback runs on the view's thread.
     */
    public void startCountdown(TimeoutCallback callback) {
        reset();
        showView();
        timer = new Timer(true);
        tipText.setText(countdown + "秒后将为你转呼");
        TimerTask task = new TimerTask() {
            public void run() {
                if (countdown <= 0) {
                    cancel();
                    post(() -> {
                        reset();
                        callback.onTimeout();
                    });
                } else {
                    // Counted down here, so a busy view thread cannot see the same count twice.
                    final int left = countdown--;
                    post(() -> {
                        showView();
                        tipText.setText(left + "秒后将为你转呼");
                    });
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    public void showTip(String tip) {
        reset();
        showView();
        tipText.setText(tip);
    }

    public void reset() {
        try {
            hideView();
            hideTip();
            cancelTimer();
            if (ContextUtils.isContextInvalid(getContext())) return;
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        countdown = defaultCountdown;
    }
}
