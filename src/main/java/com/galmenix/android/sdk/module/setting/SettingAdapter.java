/*
 * Binds SettingItem rows into three layouts keyed by view type: 100 read-only, 101 arrow, 102
 * section divider. Non-section rows take title, icon and subtitle from the item; only the VIP row
 * ever has a subtitle set.
 */
package com.galmenix.android.sdk.module.setting;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.uikit.adapter.BaseRecyclerAdapter;
import com.galmenix.android.sdk.uikit.adapter.BaseViewHolder;

import java.util.List;

public final class SettingAdapter extends BaseRecyclerAdapter<SettingItem> {
    SettingAdapter(List<SettingItem> list){
        super(list);
    }

    @Override
    protected void initLayouts() {
        // These keys must match the viewType values SettingItem returns from getType.
        putLayoutId(100, LayoutRes.hh_setting_item_read_layout);
        putLayoutId(101, LayoutRes.hh_setting_item_arrow_view);
        putLayoutId(102, LayoutRes.hh_list_section_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, SettingItem item) {
        // Section dividers have nothing to bind
        if(item.getType() == 102) return;
        holder.setText(ViewIds.item_name,item.getTitle());
        holder.setImageResource(ViewIds.item_icon,item.getIconRes());
        holder.setText(ViewIds.sub_title,item.getSubTitle());
    }
}
