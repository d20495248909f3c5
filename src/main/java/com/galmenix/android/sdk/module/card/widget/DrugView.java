/*
 * Vertical list that shows one inflated row per DrugCard.DrugInfo, with its name, count and
 * description.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.card.viewModel.DrugCard;

import java.util.List;

public class DrugView extends LinearLayout {
    public DrugView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private View createItemView(DrugCard.DrugInfo info) {
        // The DrugInfo getters return "" for null or empty fields, so every row sets all three
        // texts.
        View item = LayoutInflater.from(getContext()).inflate(LayoutRes.hh_drug_item_info_layout, null);
        TextView titleView = item.findViewById(ViewIds.title);
        titleView.setText(info.getName());
        TextView count = item.findViewById(ViewIds.hp_count);
        count.setText(info.getCount());
        TextView des = item.findViewById(ViewIds.des);
        des.setText(info.getDes());
        return item;
    }

    public void setDrugs(List<DrugCard.DrugInfo> drugs) {
        // A null list leaves the existing rows in place. An empty list clears them, because
        // removeAllViews runs before the loop.
        if(drugs != null) {
            removeAllViews();
            for(DrugCard.DrugInfo drug: drugs) {
                View itemView = createItemView(drug);
                addView(itemView);
            }
        }
    }
}
