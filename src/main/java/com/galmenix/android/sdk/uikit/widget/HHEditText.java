/*
 * AppCompatEditText with the three standard constructors, so it can be created in code or inflated
 * from XML with attributes and a style.
 */
package com.galmenix.android.sdk.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The SDK's text field, used in layouts by its full class name.
 */
public class HHEditText extends AppCompatEditText {
    public HHEditText(Context context) {
        super(context);
    }

    public HHEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HHEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
