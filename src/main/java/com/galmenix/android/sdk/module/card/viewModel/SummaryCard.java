/*
 * Summary card whose public title, name, time and optional click listener are copied by
 * SummaryView into its layout; item type 1000.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.view.View;

import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.card.widget.SummaryView;

public class SummaryCard extends BaseCard<SummaryView> {
    public String title;
    public String name;
    public String time;
    public View.OnClickListener clickListener;

    @Override
    int getViewId() {
        return ViewIds.summary;
    }

    @Override
    public int getType() {
        return 1000;
    }
}
