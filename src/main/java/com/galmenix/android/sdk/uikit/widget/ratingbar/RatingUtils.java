package com.galmenix.android.sdk.uikit.widget.ratingbar;

import android.view.MotionEvent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class RatingUtils {

    /**
     * Clamps the rating to the range 0..numStars; if it is not a multiple of
     * the step size, it is rounded to the nearest multiple.
     */
    static float normalizeRating(float rating, int numStars, float stepSize) {
        // Ensure that the input rating is within acceptable bounds
        if (rating < 0)
            rating = 0;
        if (rating > numStars)
            rating = numStars;

        // Float remainder, so a value like 0.3 with step 0.1 can still leave a tiny nonzero
        // remainder.
        float remainder = rating % stepSize;
        if (remainder != 0)
            return Math.round(rating / stepSize) * stepSize;
        else
            return rating;
    }

    /**
     * Converts a touch x coordinate on the given star view into a rating,
     * rounded to the step size.
     */
    static float ratingFromTouch(HHPartialView partialView, float stepSize, float touchX) {
        DecimalFormat decimalFormat = getDecimalFormat();
        touchX = touchX - partialView.getLeft();
        // Position as a fraction of this star, to two decimals. Example: left 100, width 50, touch
        // 130 gives 30/50 = 0.6.
        float rating = Float.parseFloat(decimalFormat.format(touchX / partialView.getWidth()));

        // Round to the nearest multiple of stepSize
        rating = Math.round(rating / stepSize) * stepSize;

        // Add the previous full star values to the rating
        rating = (Integer)partialView.getTag() - (1 - rating);

        return Float.parseFloat(decimalFormat.format(rating));
    }

    private static DecimalFormat decimalFormat;

    /**
     * One shared formatter, built on first use.
     */
    static DecimalFormat getDecimalFormat() {
        if (decimalFormat == null) {
            // A fixed '.' separator, so that Float.parseFloat can read the output in any locale.
            DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
            formatSymbols.setDecimalSeparator('.');
            decimalFormat = new DecimalFormat("#.##", formatSymbols);
        }

        return decimalFormat;
    }

    static boolean isTap(float touchDownX, float touchDownY, MotionEvent touchUpEvent) {
        // A tap lasts at most 200 ms and moves at most 5 pixels on each axis.
        return (touchUpEvent.getEventTime() - touchUpEvent.getDownTime()) <= 200
                && java.lang.Math.abs(touchDownX - touchUpEvent.getX()) <= 5
                && java.lang.Math.abs(touchDownY - touchUpEvent.getY()) <= 5;
    }
}
