/*
 * Card view that inflates the drug card layout and, on bind, fills it from a DrugCard: a formatted
 * title, the button text, one row per drug, and optional tips and system tips. The buy id decides
 * whether the whole card takes the card's listener and whether the buy button is shown.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.StringRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.card.viewModel.CardBindable;
import com.galmenix.android.sdk.module.card.viewModel.DrugCard;

public class CardDrugView extends FrameLayout implements CardBindable {
    public CardDrugView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), LayoutRes.hh_card_drug_layout, this);
    }

    @Override
    public void bind(Object data) {
        if(data instanceof DrugCard) {
            DrugCard drugCard = (DrugCard) data;

            TitleView titleView = findViewById(ViewIds.card_title);
            // The title goes through a format string resource with drugCard.title as its argument,
            // so TitleView gets the formatted text.
            titleView.setTitle(getContext().getString(StringRes.hp_card_drug_title, drugCard.title));

            Button buyBtn = findViewById(ViewIds.hp_buy_btn);
            buyBtn.setText(drugCard.buttonText);

            DrugView drugView = findViewById(ViewIds.content);
            drugView.setDrugs(drugCard.drugs);

            // A card is buyable only when buyId is non-empty; a null or empty id hides the button.
            boolean canBuy = !TextUtils.isEmpty(drugCard.buyId);
            TextView tips = findViewById(ViewIds.hp_buy_tips);
            if(!TextUtils.isEmpty(drugCard.tips)) {
                tips.setText(drugCard.tips);
                tips.setVisibility(View.VISIBLE);
            } else {
                tips.setVisibility(View.GONE);
            }

            if(canBuy) {
                // When there is no listener, any listener set by an earlier bind stays on the
                // content view.
                if(drugCard.clickListener != null) {
                    findViewById(ViewIds.main_content).setOnClickListener(drugCard.clickListener);
                }
                buyBtn.setVisibility(View.VISIBLE);
            } else {
                // A no-op listener replaces any earlier one, so a view last bound to a buyable
                // card loses that click action.
                findViewById(ViewIds.main_content).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // consume the click without any action
                    }
                });
                buyBtn.setVisibility(View.GONE);
            }

            TextView systemTips = findViewById(ViewIds.system_tips);
            if (TextUtils.isEmpty(drugCard.systemTips)) {
                systemTips.setVisibility(View.GONE);
            } else {
                systemTips.setVisibility(View.VISIBLE);
                systemTips.setText(drugCard.systemTips);
            }
        }
    }
}
