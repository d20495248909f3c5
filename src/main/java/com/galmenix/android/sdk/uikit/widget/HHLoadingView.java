/*
 * Draws a spinner of twelve spokes around the view's center. A repeating ValueAnimator moves step
 * from 0 to 11 every 600 ms. Each step triggers a redraw, in which each spoke's alpha depends on
 * its distance from step. The view is always size by size, 32dp unless setSize changes it.
 * Detaching from the window stops the animator.
 */
package com.galmenix.android.sdk.uikit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Spinner of twelve spokes whose brightest spoke steps round while it runs. start/stop and
 * startLoading/stopLoading are the same pair.
 */
public class HHLoadingView extends View {
    private static final int LINES = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int size;
    private int step;
    private ValueAnimator animator;

    public HHLoadingView(Context context) {
        this(context, null);
    }

    public HHLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 32dp in pixels: with density 2 this gives 64.
        size = (int) (32 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.GRAY);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }

    public void start() {
        if (animator == null) {
            // Values 0 to 11, one per spoke; with 600 ms per turn, each spoke is lit for about 50
            // ms.
            animator = ValueAnimator.ofInt(0, LINES - 1);
            animator.setDuration(600);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                step = (int) a.getAnimatedValue();
                invalidate();
            });
        }
        // A second start while running does not restart the cycle.
        if (!animator.isStarted()) animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            // Dropping the animator means the next start builds a new one from step 0.
            animator = null;
        }
    }

    public void startLoading() {
        start();
    }

    public void stopLoading() {
        stop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; the view is always a square of size pixels.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = size / 2f;
        // Spokes are one twelfth of the size wide, for example about 5.3 px at 64 px.
        paint.setStrokeWidth(size / 12f);
        // The paint's alpha is saved here and restored at the end, so per-spoke alpha does not
        // leak into setColor's color.
        int alpha = paint.getAlpha();
        canvas.save();
        canvas.translate(half, half);
        for (int i = 0; i < LINES; i++) {
            canvas.save();
            canvas.rotate(i * 360f / LINES);
            // With step 3: spoke 3 gets 255*1/12 = 21, and spoke 2 gets 255*12/12 = 255. The
            // brightest spoke is the one just before step, and brightness fades toward step.
            paint.setAlpha(255 * (((i - step + LINES) % LINES) + 1) / LINES);
            // Each spoke runs from 50% to 90% of the radius, pointing up before rotation.
            canvas.drawLine(0, -half * 0.5f, 0, -half * 0.9f, paint);
            canvas.restore();
        }
        canvas.restore();
        paint.setAlpha(alpha);
    }
}
