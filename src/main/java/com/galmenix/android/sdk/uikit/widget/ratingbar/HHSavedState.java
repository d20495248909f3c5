/*
 * Carries a rating bar's current rating through view state saving and restoring by appending one
 * float to the base view state in a Parcel. writeToParcel and the Parcel constructor must keep the
 * same order: superclass state first, then the rating.
 */
package com.galmenix.android.sdk.uikit.widget.ratingbar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class HHSavedState extends View.BaseSavedState {
    private float rating;

    private HHSavedState(Parcel in) {
        super(in);
        rating = in.readFloat();
    }

    HHSavedState(Parcelable superState) { super(superState); }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        super.writeToParcel(out, i);
        out.writeFloat(rating);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<HHSavedState> CREATOR = new Parcelable.Creator<HHSavedState>() {
        public HHSavedState createFromParcel(Parcel in) {
            return new HHSavedState(in);
        }

        public HHSavedState[] newArray(int size) {
            return new HHSavedState[size];
        }
    };

}
