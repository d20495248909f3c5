/*
 * A mutable boolean object, false until set, that can be held in a final field or passed by
 * reference and changed through set.
 */
package com.galmenix.android.sdk.uikit.utils.observable;

import java.io.Serializable;

/**
 * A boolean held by reference, so a final field can still change.
 */
public class ObservableBoolean implements Serializable {
    private boolean value;

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        this.value = value;
    }
}
