/*
 * Card view that inflates the summary layout and, on bind, copies a SummaryCard's title, name and
 * time into it and attaches its click listener when one is set.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.card.viewModel.CardBindable;
import com.galmenix.android.sdk.module.card.viewModel.SummaryCard;

public class SummaryView extends FrameLayout implements CardBindable {
    public SummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), LayoutRes.hh_card_summary_layout, this);
    }

    @Override
    public void bind(Object data) {
        if(data instanceof SummaryCard) {
            SummaryCard summaryCard = (SummaryCard) data;
            TitleView titleView = findViewById(ViewIds.card_title);
            // The null check lets layouts without a title view still bind; TitleView also ignores
            // an empty title.
            if(titleView != null) {
                titleView.setTitle(summaryCard.title);
            }

            TextView nameView = findViewById(ViewIds.name);
            // Name and time are set as given, so a null value shows empty text.
            nameView.setText(summaryCard.name);

            TextView timeView = findViewById(ViewIds.time);
            timeView.setText(summaryCard.time);

            // A null listener keeps any listener set earlier on the content view.
            if(summaryCard.clickListener != null) {
                findViewById(ViewIds.main_content).setOnClickListener(summaryCard.clickListener);
            }
        }
    }
}
