/*
 * Settings screen that lists rows chosen by SDK feature flags, the user's membership and the
 * remote config, and opens the matching page on tap. initData lays out an initial list. Each
 * onResume fetches user info and, until one succeeds, the remote config. Each response rebuilds
 * the whole adapter. buildItems fills settingTypes in step with the row list, so a click position
 * maps straight to its SettingType.
 */
package com.galmenix.android.sdk.module.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.base.user.UserHelper;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.module.account.UserProInfoRequest;
import com.galmenix.android.sdk.module.remoteConfig.RemoteConfig;
import com.galmenix.android.sdk.module.remoteConfig.RemoteConfigRequest;
import com.galmenix.android.sdk.module.web.WebUrls;
import com.galmenix.android.sdk.network.core.request.RequestManager;
import com.galmenix.android.sdk.uikit.HHActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 设置界面
 */

public class SettingAct extends HHActivity {
    private RemoteConfig remoteConfig;
    private HHUserPro user;
    private RecyclerView recyclerView;
    /**
     * Parallel to the adapter's rows: index i is the type of row i, SECTION rows included.
     */
    private final List<SettingType> settingTypes = new ArrayList<>();

    private void openSetting(int position) {
        // settingTypes is cleared and refilled on each rebuild, so a position beyond it is dropped
        // rather than throwing.
        if (position >= settingTypes.size()) return;
        SettingType type = settingTypes.get(position);
        String url = "";
        String title = "";
        switch (type) {
            // CODE goes straight to activation and skips the browser call; VIP and SECTION reach
            // default, so tapping them does nothing.
            case CODE:
                SDKRoute.activate(this);
                return;
            case MEDIC:
                url = WebUrls.getMemberListUrl(this);
                title = "档案库";
                break;
            case ORDER:
                url = WebUrls.getOrderListUrl(UserHelper.getUserId(this));
                title = "我的订单";
                break;
            case ADDRESS:
                url = WebUrls.getAddressListUrl(UserHelper.getUserId(this));
                title = "地址管理";
                break;
            default:
                return;
        }
        // Only MEDIC, ORDER and ADDRESS get here, each with a web page url and title.
        SDKRoute.browser(this, title, url);
    }

    private void refreshList() {
        if (recyclerView != null) {
            SettingAdapter adapter = new SettingAdapter(buildItems());
            // The click position indexes settingTypes, which lines up with the list just passed to
            // this adapter.
            adapter.setOnItemClickListener((clickedAdapter, view, position) -> {
                openSetting(position);
            });
            recyclerView.setAdapter(adapter);
        }
    }

    // Item view types: 100 read-only row, 101 arrow row, 102 section divider
    private List<SettingItem> buildItems() {
        List<SettingItem> result = new ArrayList<>();
        // Clearing first keeps settingTypes exactly as long as result.
        settingTypes.clear();
        // Example: with only enableActivate on and no config loaded, rows are SECTION, CODE, so
        // settingTypes is [SECTION, CODE] and tapping position 1 opens activation.
        if (SdkConfig.enableVipInfo) {
            SettingItem item = new SettingItem(100, SettingType.VIP);
            String subTitle = "没有开通会员";
            // Until user info arrives, or when it has no product, the row shows the not-a-member
            // text.
            if (user != null && user.product != null) {
                subTitle = user.product.productStatusDescn;
            }
            item.setSubTitle(subTitle);
            result.add(item);
            settingTypes.add(SettingType.VIP);
        }
        if (SdkConfig.enableMedical) {
            result.add(new SettingItem(102, SettingType.SECTION));
            settingTypes.add(SettingType.SECTION);
            result.add(new SettingItem(101, SettingType.MEDIC));
            settingTypes.add(SettingType.MEDIC);
        }
        // This divider is always added, even when no rows follow it.
        result.add(new SettingItem(102, SettingType.SECTION));
        settingTypes.add(SettingType.SECTION);
        if (SdkConfig.enableActivate) {
            result.add(new SettingItem(101, SettingType.CODE));
            settingTypes.add(SettingType.CODE);
        }
        // Order and address rows appear only after the config loads with isBuyDrug set.
        if (remoteConfig != null && remoteConfig.isBuyDrug) {
            result.add(new SettingItem(101, SettingType.ORDER));
            settingTypes.add(SettingType.ORDER);
            result.add(new SettingItem(101, SettingType.ADDRESS));
            settingTypes.add(SettingType.ADDRESS);
        }
        return result;
    }

    private void loadRemoteConfig() {
        // After one success the config is not fetched again for this activity; user info is
        // refetched on every resume.
        if (remoteConfig != null) return;
        // With no error callback, a failure leaves remoteConfig null, so the next resume sends the
        // request again.
        RequestManager.send(this, new RemoteConfigRequest(), data -> {
            remoteConfig = data;
            onDataLoaded();
        }, null);
    }

    private void onDataLoaded() {
        // Each response builds a fresh adapter, so when both requests succeed the list is rebuilt
        // twice.
        refreshList();
    }

    private void loadUser() {
        RequestManager.send(this, new UserProInfoRequest(), data -> {
            user = data;
            onDataLoaded();
        }, null);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_hh_setting_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupToolbar(findViewById(ViewIds.toolbar));
        // refreshList does nothing until this view is assigned.
        recyclerView = findViewById(ViewIds.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUser();
        loadRemoteConfig();
    }
}
