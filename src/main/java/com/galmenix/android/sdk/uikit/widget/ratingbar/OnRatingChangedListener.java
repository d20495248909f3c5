package com.galmenix.android.sdk.uikit.widget.ratingbar;

/**
 * Told the new rating whenever the user changes the stars.
 */
public interface OnRatingChangedListener {
    void onRatingChange(HHBaseRatingBar ratingBar, float rating);
}
