package com.galmenix.android.sdk.uikit.widget.ratingbar;

/**
 * Declares no methods, so implementing it adds no callbacks.
 */
public interface OnRatingChangedListener {
}
