/*
 * Card view that inflates the service card layout and, on bind, sets a ThirdServiceCard's title,
 * its click listener when one is present, and its first two text items.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.card.viewModel.CardBindable;
import com.galmenix.android.sdk.module.card.viewModel.ThirdServiceCard;

import java.util.List;

public class CardThirdServiceView extends FrameLayout implements CardBindable {
    public CardThirdServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), LayoutRes.hh_card_third_service_layout, this);
    }

    @Override
    public void bind(Object data) {
        if(data instanceof ThirdServiceCard) {
            ThirdServiceCard serviceCard = (ThirdServiceCard) data;

            TitleView titleView = findViewById(ViewIds.card_title);
            // getTitle turns a null title into "", and TitleView ignores empty text, so in that
            // case the previous title stays visible.
            titleView.setTitle(serviceCard.getTitle());

            // A null listener leaves whatever listener the content view already had.
            if(serviceCard.getClickListener() != null) {
                findViewById(ViewIds.main_content).setOnClickListener(serviceCard.getClickListener());
            }

            // Only the first two items are shown, in content_1 and content_2, and further items
            // are ignored; a missing item empties its row. getItems never returns null, so it
            // needs no check.
            TextView text1 = findViewById(ViewIds.content_1);
            List<String> items = serviceCard.getItems();
            // With items ["a"], content_1 shows "a" and content_2 is set to "".
            text1.setText(items.isEmpty() ? "" : items.get(0));
            TextView text2 = findViewById(ViewIds.content_2);
            text2.setText(items.size() > 1 ? items.get(1) : "");
        }
    }
}
