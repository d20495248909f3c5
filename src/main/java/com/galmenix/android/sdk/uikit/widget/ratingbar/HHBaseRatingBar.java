/*
 * Star rating bar made of five equal-width HHPartialView children. A touch is mapped to the star
 * under the finger, RatingUtils turns that position into a rating, and setRating() normalizes it,
 * stores it, redraws through onRatingUpdated() and notifies the listener. The rating is also
 * carried in saved state so it survives recreation without firing the listener.
 */
package com.galmenix.android.sdk.uikit.widget.ratingbar;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of five stars rated by tapping or dragging, in whole steps.
 */
public class HHBaseRatingBar extends LinearLayout {
    private static final int NUM_STARS = 5;
    private static final float STEP_SIZE = 1f;

    /**
     * Kept in left-to-right order; each star's tag is its 1-based position, which
     * onRatingUpdated() reads.
     */
    protected List<HHPartialView> partialViews = new ArrayList<>();
    private float rating;
    private float touchDownX, touchDownY;
    private OnRatingChangedListener listener;

    public HHBaseRatingBar(Context context) {
        this(context, null);
    }

    public HHBaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HHBaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        for (int i = 1; i <= NUM_STARS; i++) {
            HHPartialView star = new HHPartialView(context, i);
            // Width 0 with weight 1 splits the bar's width equally among the five stars.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            addView(star, params);
            partialViews.add(star);
        }
        onRatingUpdated(rating);
    }

    public void setOnRatingChangeListener(OnRatingChangedListener listener) {
        this.listener = listener;
    }

    public void setRating(float value) {
        float normalized = RatingUtils.normalizeRating(value, NUM_STARS, STEP_SIZE);
        // An unchanged normalized value neither redraws nor calls the listener, so a drag within
        // one step reports once.
        if (normalized == rating) return;
        rating = normalized;
        onRatingUpdated(rating);
        if (listener != null) listener.onRatingChange(this, rating);
    }

    /**
     * Fills the stars up to the rating at once; subclasses may animate.
     */
    protected void onRatingUpdated(float rating) {
        for (HHPartialView star : partialViews) {
            int position = (Integer) star.getTag();
            // For rating 3.5, ceil gives 4: stars 1 to 3 fill, star 4 gets half and star 5 is
            // empty. For 3.0, star 3 is the partial one and fills completely; for 0, every star is
            // empty.
            double ratingValue = Math.ceil(rating);
            if (position > ratingValue) star.setEmpty();
            else if (position == ratingValue) star.setPartialFilled(rating);
            else star.setFilled();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = event.getY();
                // Returning true on DOWN is what makes the view receive the following MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                rateAt(x);
                return true;
            case MotionEvent.ACTION_UP:
                // A drag has already rated on every MOVE; UP rates only when RatingUtils.isTap
                // judges the gesture a tap from the recorded down point.
                if (RatingUtils.isTap(touchDownX, touchDownY, event)) rateAt(x);
                return true;
            default:
                return true;
        }
    }

    private void rateAt(float x) {
        for (HHPartialView star : partialViews) {
            // The span is half-open, so an x exactly on a boundary belongs to the right-hand star;
            // an x outside every star changes nothing.
            if (x >= star.getLeft() && x < star.getLeft() + star.getWidth()) {
                setRating(RatingUtils.ratingFromTouch(star, STEP_SIZE, x));
                return;
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        HHSavedState state = new HHSavedState(super.onSaveInstanceState());
        state.setRating(rating);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof HHSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        HHSavedState saved = (HHSavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Restores without setRating(), so the listener is not called.
        rating = saved.getRating();
        onRatingUpdated(rating);
    }
}
