/*
 * Receives the entered code: onComplete once every cell is filled, onChange otherwise.
 */
package com.galmenix.android.sdk.uikit.widget.numberCode;

public interface CodeInputListener {
    void onComplete(String code);
    void onChange(String code);
}
