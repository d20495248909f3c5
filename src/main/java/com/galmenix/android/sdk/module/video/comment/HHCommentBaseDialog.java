/*
 * Bottom-sheet dialog that slides its content in from below on show and out downward on dismiss,
 * fading it at the same time. Subclasses pass a layout to setContentView, which keeps the inflated
 * root as contentView and then calls initContent. The real dismissal happens only after the exit
 * animation ends, and an optional callback runs after it. The animating flag stops repeated
 * dismiss calls from starting a second exit animation.
 */
package com.galmenix.android.sdk.module.video.comment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;

import common.log.Logger;

import com.galmenix.android.sdk.StyleIds;

public abstract  class HHCommentBaseDialog extends Dialog {
    /**
     * True from the start to the end of the exit animation; dismiss reads it.
     */
    private boolean animating = false;
    protected abstract void initContent();

    private DismissCallback dismissCallback;
    public HHCommentBaseDialog(@NonNull Context context) {
        super(context, StyleIds.HHUI_BottomSheet);
    }

    protected View contentView;

    private void startDismissAnimation() {
        if (contentView == null) return;
        // Moves from its own position down by one full height of its own, so the sheet leaves
        // through the bottom edge.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(200);
        // fillAfter holds the view at its final off-screen, transparent state, so it does not jump
        // back before the window closes.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // Posting runs the real dismissal after this animation callback returns, not
                // inside it; any exception from it or from the callback is only logged.
                contentView.post(()-> {
                    try {
                        HHCommentBaseDialog.super.dismiss();
                        if (dismissCallback != null) {
                            dismissCallback.onDismiss();
                        }
                    } catch (Exception e) {
                        Logger.log(e.toString());
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        contentView.startAnimation(animationSet);
    }

    private void startShowAnimation() {
        if (contentView == null) return;
        // Starts one full height of its own below and ends in place, the reverse of the exit
        // slide.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(200);
        animationSet.setFillAfter(true);

        contentView.startAnimation(animationSet);
    }

    @Override
    public void dismiss() {
        // A dismiss that arrives during the exit animation is dropped.
        if (animating) return;
        startDismissAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        // Back presses and outside touches cannot close the dialog; only dismiss, through the
        // animation, closes it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void setContentView(int layoutResID) {
        // contentView must exist before show starts the entry animation, so setContentView has to
        // be called before show.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(contentView);
        // initContent runs after the view is attached to the dialog, so subclass lookups through
        // findViewById can find it.
        initContent();
    }

    @Override
    public void show() {
        super.show();
        startShowAnimation();
    }
}
