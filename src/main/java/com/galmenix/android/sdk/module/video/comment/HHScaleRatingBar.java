/*
 * A rating bar that redraws its stars on every rating change. Stars above the rating are emptied
 * at once, and the others are filled after a short posted delay. A star whose position equals the
 * rating exactly gets a scale-up then scale-down bounce. The handler, token, pendingRunnable and
 * partialViews fields come from the parent class.
 */
package com.galmenix.android.sdk.module.video.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galmenix.android.sdk.AnimRes;
import com.galmenix.android.sdk.uikit.widget.ratingbar.HHAnimationRatingBar;
import com.galmenix.android.sdk.uikit.widget.ratingbar.HHPartialView;

public class HHScaleRatingBar extends HHAnimationRatingBar {
    public HHScaleRatingBar(Context context) {
        super(context);
    }

    public HHScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HHScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Runnable createFillRunnable(float rating, HHPartialView partialView, int position, double ratingValue) {
        return new Runnable() {
            @Override
            public void run() {
                // The star at the rounded-up rating gets a partial fill from the raw rating: 3.5
                // rounds up to 4, so star 4 gets setPartialFilled(3.5) and stars 1 to 3 are filled
                // fully.
                if (position == ratingValue) {
                    partialView.setPartialFilled(rating);
                } else {
                    partialView.setFilled();
                }

                // Scale bounce on the star that matches the rating exactly
                if (position == rating) {
                    Animation scaleUp = AnimationUtils.loadAnimation(getContext(), AnimRes.hh_scale_up);
                    Animation scaleDown = AnimationUtils.loadAnimation(getContext(), AnimRes.hh_scale_down);
                    // The scale-down starts when the scale-up ends.
                    scaleUp.setAnimationListener(new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation a) {}
                        @Override public void onAnimationEnd(Animation a) { partialView.startAnimation(scaleDown); }
                        @Override public void onAnimationRepeat(Animation a) {}
                    });
                    partialView.startAnimation(scaleUp);
                }
            }
        };
    }

    @Override
    protected void onRatingUpdated(float rating) {
        if (pendingRunnable != null) {
            // Clears callbacks and messages queued under token before the new fills are posted.
            handler.removeCallbacksAndMessages(token);
        }

        for (HHPartialView partialView : partialViews) {
            // Each star's tag holds its position as an Integer.
            int position = (Integer) partialView.getTag();
            double ratingValue = Math.ceil(rating);
            if (position > ratingValue) {
                partialView.setEmpty();
            } else {
                // Each star at or below the rounded rating gets its own runnable, and
                // pendingRunnable ends up holding the last one.
                pendingRunnable = createFillRunnable(rating, partialView, position, ratingValue);
                postAtUptime(pendingRunnable, 15L);
            }
        }
    }
}
