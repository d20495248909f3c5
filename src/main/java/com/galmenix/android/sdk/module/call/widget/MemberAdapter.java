/*
 * Binds MemberItem rows for both member pickers: view types 1000 and 1001 share one row layout and
 * differ only in name color.
 */
package com.galmenix.android.sdk.module.call.widget;

import com.galmenix.android.sdk.ColorRes;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.call.data.entity.MemberItem;
import com.galmenix.android.sdk.uikit.adapter.BaseRecyclerAdapter;
import com.galmenix.android.sdk.uikit.adapter.BaseViewHolder;

import java.util.List;

public class MemberAdapter extends BaseRecyclerAdapter<MemberItem> {
    MemberAdapter(List<MemberItem> data) {
        super(data);
    }

    @Override
    protected void initLayouts() {
        putLayoutId(1000, LayoutRes.hh_call_member_item_layout);
        putLayoutId(1001, LayoutRes.hh_call_member_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberItem item) {
        holder.setText(ViewIds.name, item.getName());
        // Type 1001 names are shown in blue, and all others in the hp_black_33 color.
        if (item.getType() == 1001) {
            holder.setTextColor(ViewIds.name, ColorRes.hp_sdk_blue);
        } else {
            holder.setTextColor(ViewIds.name, ColorRes.hp_black_33);
        }
    }
}
