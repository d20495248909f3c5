/*
 * Service card with a title, a list of text items and an optional click action that opens a URL in
 * the SDK browser. CardThirdServiceView reads all of these through the getters.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.card.widget.CardThirdServiceView;

import java.util.ArrayList;
import java.util.List;

public class ThirdServiceCard extends BaseCard<CardThirdServiceView> {
    private String title;
    private View.OnClickListener clickListener;
    /**
     * Starts empty and never null, and addItem skips null and empty strings, so the list holds
     * only text.
     */
    private List<String> items = new ArrayList<>();

    public ThirdServiceCard(String title) {
        this.title = title;
    }

    @Override
    int getViewId() {
        return ViewIds.service_card;
    }

    /**
     * Until this is called the listener stays null, and the view then sets no click handler. An
     * empty string is passed as the browser's second argument.
     */
    public void setClickAction(Context cx, final String url, final boolean ignoreParams) {
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKRoute.browser(cx, "", url, ignoreParams);
            }
        };
    }

    public void addItem(String item) {
        if (!TextUtils.isEmpty(item)) {
            items.add(item);
        }
    }

    @Override
    public int getType() {
        return 1004;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public String getTitle() {
        if(TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    /**
     * Returns the card's own list, so changes made by a caller change the card.
     */
    public List<String> getItems() {
        return items;
    }
}
