// Stand-in for android-commons' Views (com.alexvasilkov.android.commons, not served): inflate and
// find helpers.
package com.alexvasilkov.android.commons.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class Views {
    /** Inflates layoutId with parent's layout params, without attaching it. */
    public static View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, int id) {
        return (T) root.findViewById(id);
    }
}
