/*
 * Draws one star as a ten-point path that is rebuilt on every size change. It paints the grey star
 * in full, then the amber star clipped to the left fraction of the width; the fill setters only
 * store the fraction and invalidate.
 */
package com.galmenix.android.sdk.uikit.widget.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * One star of a rating bar, filled from the left by a fraction. Its tag is its 1-based position.
 */
public class HHPartialView extends View {
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float fraction;

    public HHPartialView(Context context, int position) {
        super(context);
        setTag(position);
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        filledPaint.setColor(Color.parseColor("#FFB400"));
    }

    /**
     * Fills the fractional part of the rating: 3.5 fills half a star, a whole number such as 3.0
     * fills it completely.
     */
    public void setPartialFilled(float rating) {
        float part = rating % 1;
        setFraction(part == 0 ? 1f : part);
    }

    public void setFilled() {
        setFraction(1f);
    }

    public void setEmpty() {
        setFraction(0f);
    }

    private void setFraction(float f) {
        fraction = f;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        star.reset();
        // The star fits the smaller side and its inner points sit at 40% of the outer radius; for
        // example, a 100×80 view gives centre (50, 40), r 40 and inner 16.
        float cx = w / 2f, cy = h / 2f, r = Math.min(w, h) / 2f, inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36° apart starting at -90°, so the first point is the outer one straight
            // up, (50, 0) in the example, and outer and inner points alternate.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(star, emptyPaint);
        canvas.save();
        // Clipping to width × fraction reveals the filled star from the left: fraction 0.5 on 100
        // px shows the left 50 px, and save/restore drops the clip afterwards.
        canvas.clipRect(0, 0, getWidth() * fraction, getHeight());
        canvas.drawPath(star, filledPaint);
        canvas.restore();
    }
}
