/*
 * Draws three dots across the view's width and lights one at a time in white while a repeating
 * 1200 ms animation runs. The other dots are drawn in translucent white. stop, which also runs on
 * detach, cancels the animation and leaves no dot lit.
 */
package com.galmenix.android.sdk.uikit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots lighting up in turn while something is awaited.
 */
public class WaitView extends View {
    private static final int DOTS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * -1 means no dot is lit; it matches no index in onDraw.
     */
    private int activeDot = -1;

    public WaitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // A second start while running is ignored, so only one animator ever drives the dots.
        if (animator != null) return;
        animator = ValueAnimator.ofInt(0, DOTS);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            // ofInt(0, 3) reaches 3 only at the end of a cycle, so min clamps it to the last dot,
            // index 2.
            activeDot = Math.min((Integer) a.getAnimatedValue(), DOTS - 1);
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resetting to -1 and redrawing leaves all dots dim after stopping.
        activeDot = -1;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) DOTS;
        // Each dot gets a third of the width, and its radius is a quarter of the smaller of that
        // third and the height; in a 90 by 20 view, the step is 30 and the radius 5.
        float radius = Math.min(step, getHeight()) / 4f;
        for (int i = 0; i < DOTS; i++) {
            paint.setColor(i == activeDot ? Color.WHITE : Color.argb(0x66, 0xFF, 0xFF, 0xFF));
            // Dot centers sit in the middle of each third; with width 90 they are at x = 15, 45
            // and 75, halfway down the view.
            canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
