/*
 * Title header that inflates its layout and writes text into one TextView, found once at
 * construction.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;

public class TitleView extends FrameLayout {
    private TextView titleText;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), LayoutRes.hp_card_title_layout, this);
        titleText = findViewById(ViewIds.title);
    }


    /**
     * Null or empty titles are ignored and the current text is kept, so the header keeps showing
     * the last non-empty title it was given.
     */
    public void setTitle(String title) {
        if(!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }
}
