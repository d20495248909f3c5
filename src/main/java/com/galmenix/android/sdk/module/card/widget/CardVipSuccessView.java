/*
 * Card view that inflates its layout and sets a fixed title once at construction. On bind it
 * rebuilds one row per text line of a VipSuccessCard inside a shared container, then shows the
 * expiry text.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.card.viewModel.CardBindable;
import com.galmenix.android.sdk.module.card.viewModel.VipSuccessCard;

import java.util.List;

public class CardVipSuccessView extends FrameLayout implements CardBindable {
    /**
     * Found once in initView and reused by every bind.
     */
    private LinearLayout itemContainer;

    public CardVipSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private View createItemView(String text) {
        // The row is inflated with a null parent, so its root layout parameters are not applied
        // and the container gives it default ones when it is added.
        View item = LayoutInflater.from(getContext()).inflate(LayoutRes.hh_card_vip_success_item_layout, null);
        TextView textView = item.findViewById(ViewIds.hp_vip_item);
        // Trims surrounding whitespace. A null line throws a NullPointerException here, which
        // BaseCard.bind catches and logs.
        textView.setText(text.trim());
        return item;
    }

    private void initView() {
        inflate(getContext(), LayoutRes.hh_card_vip_success_layout, this);
        itemContainer = findViewById(ViewIds.content);
        TitleView titleView = findViewById(ViewIds.card_title);
        if(titleView != null) {
            // Set once here and never changed by bind; the null check lets layouts without a title
            // view still inflate.
            titleView.setTitle("会员开通成功");
        }
    }

    @Override
    public void bind(Object data) {
        if(data instanceof VipSuccessCard) {
            VipSuccessCard vipSuccessCard = (VipSuccessCard) data;

            // Clearing first keeps rows from piling up when the same view is bound again.
            itemContainer.removeAllViews();
            List<String> items = vipSuccessCard.getItems();
            if (items != null) {
                for (String item : items) {
                    View itemView = createItemView(item);
                    itemContainer.addView(itemView);
                }
            }

            // exp
            TextView expText = findViewById(ViewIds.vip_exp);
            expText.setText(vipSuccessCard.getExpireText());
        }
    }
}
