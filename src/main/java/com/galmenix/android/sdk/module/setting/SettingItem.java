/*
 * One row of the settings list. It pairs a view type for the adapter with a SettingType that picks
 * its title and icon. It also carries a subtitle that only buildItems' VIP row sets.
 */
package com.galmenix.android.sdk.module.setting;

import com.galmenix.android.sdk.DrawableIds;
import com.galmenix.android.sdk.uikit.adapter.ItemType;

/**
 * viewType is 100, 101 or 102; the adapter picks the row layout from it.
 */
public class SettingItem implements ItemType {
    private SettingType settingType;
    private String subTitle;
    /**
     * Expected to be 100, 101 or 102, the keys the adapter registers layouts for.
     */
    private int viewType;

    SettingItem(int viewType, SettingType settingType) {
        this.viewType = viewType;
        this.settingType = settingType;
    }

    @Override
    public int getType() {
        return viewType;
    }

    void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    int getIconRes() {
        // A null type and SECTION both fall back to the medic icon.
        if (settingType == null) return DrawableIds.hh_setting_icon_medic;
        switch (settingType) {
            case VIP:
                return DrawableIds.hh_setting_icon_vip;
            case MEDIC:
                return DrawableIds.hh_setting_icon_medic;
            case CODE:
                return DrawableIds.hh_setting_icon_code;
            case ORDER:
                return DrawableIds.hh_setting_icon_order;
            case ADDRESS:
                return DrawableIds.hh_setting_icon_address;
            default:
                return DrawableIds.hh_setting_icon_medic;
        }
    }

    String getTitle() {
        // A null type and SECTION both give an empty title.
        if (settingType == null) return "";
        switch (settingType) {
            case VIP:
                return "会员有效期";
            case MEDIC:
                return "档案库";
            case CODE:
                return "激活码激活";
            case ORDER:
                return "我的订单";
            case ADDRESS:
                return "地址管理";
            default:
                return "";
        }
    }

    String getSubTitle(){
        return subTitle;
    }
}
