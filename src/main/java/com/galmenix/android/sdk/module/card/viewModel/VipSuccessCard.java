/*
 * Card holding a list of text lines and an expiry text that CardVipSuccessView renders, one row
 * per line; item type 1003.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.card.widget.CardVipSuccessView;

import java.util.List;

public class VipSuccessCard extends BaseCard<CardVipSuccessView> {
    private List<String> items;
    private String expireText;

    /**
     * Both values are stored as given. A null list is allowed, because the view skips it.
     */
    public VipSuccessCard(List<String> items, String expireText) {
        this.items = items;
        this.expireText = expireText;
    }

    @Override
    int getViewId() {
        return ViewIds.vip_card;
    }

    @Override
    public int getType() {
        return 1003;
    }

    public List<String> getItems() {
        return items;
    }

    public String getExpireText() {
        return expireText;
    }
}
