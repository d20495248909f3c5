/*
 * Base for card view models: each subclass names the view id it binds and its item type, and bind
 * hands the card to that view.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.view.View;

import com.galmenix.android.sdk.uikit.adapter.BaseViewHolder;

import com.orhanobut.logger.Logger;

public abstract class BaseCard<Card extends View> {
    abstract int getViewId();
    public abstract int getType();

    public void bind(BaseViewHolder holder) {
        // The card binds only when the found view implements CardBindable, and any exception
        // thrown while finding or binding is only logged.
        try {
            View view = holder.findView(getViewId());
            if (view instanceof CardBindable) {
                ((CardBindable) view).bind(this);
            }
        } catch (Exception e) {
            Logger.d("bind card error:" + e.getLocalizedMessage());
        }
    }
}
