/*
 * Phone overlay for a running call: it inflates its own layout over the inherited
 * ChatControllerView views, then wires the tool bar's two callbacks. The job icon reads the URL
 * from the inherited infoProvider into imageUrl and opens the inherited popup. Close hides the
 * bottom menu. startChat decides whether the job icon appears, from that same provider, and shows
 * the menu. The host reads isToolsShowing and calls showTools or hideTools to toggle the overlay.
 * It also passes its click listeners, flash state and upload record straight to the child views.
 */
package com.galmenix.android.sdk.module.video.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;

/**
 * Phone call overlay: hang-up, time and tips, with a tool bar (flash, certificate, close), camera
 * switch, case photos, upload status and change doctor. A touch on the video shows or hides it.
 */
public class MobileControllerView extends ChatControllerView {
    private View menuLayout;
    private ChatToolsView toolsView;
    private UploadView uploadView;
    private ShowToolsCallback showToolsCallback;

    public interface ShowToolsCallback {
        void onShowTools();
    }

    public MobileControllerView(Context context, UrlProvider provider) {
        super(context, provider);
        initViews();
    }

    @Override
    protected void initViews() {
        // The layout is inflated into this view first, so the findViewById lookups below find its
        // children.
        inflate(getContext(), LayoutRes.hh_chat_mobile_controller_layout, this);
        super.initViews();
        menuLayout = findViewById(ViewIds.bottom_menu_layout);
        toolsView = findViewById(ViewIds.hh_chat_tools);
        uploadView = findViewById(ViewIds.hh_upload_view);
        toolsView.setChatToolCallback(new ChatToolsView.ToolCallback() {
            @Override
            public void onJobIconClick() {
                // The URL is read again on every click, so the popup uses the provider's value at
                // that moment, not the one from startChat.
                imageUrl = infoProvider.getUrl();
                showPopup();
            }

            @Override
            public void onCloseClick() {
                hideTools();
            }
        });
    }

    /** Controls stay hidden until the call is on. */
    public void startChat() {
        // A null or empty URL hides the job icon; any other value shows it.
        if (TextUtils.isEmpty(infoProvider.getUrl())) toolsView.hideJobIcon();
        else toolsView.showJobIcon();
        showTools();
    }

    public boolean isToolsShowing() {
        // Only VISIBLE counts, so after hideTools (INVISIBLE) this returns false.
        return menuLayout.getVisibility() == VISIBLE;
    }

    public void showTools() {
        menuLayout.setVisibility(VISIBLE);
        // The callback runs on every show, including the one from startChat, but never on hide.
        if (showToolsCallback != null) showToolsCallback.onShowTools();
    }

    public void hideTools() {
        // INVISIBLE rather than GONE keeps the menu's space in the layout, so the rest of the
        // overlay does not move.
        menuLayout.setVisibility(INVISIBLE);
    }

    public void setShowToolsCallback(ShowToolsCallback callback) {
        showToolsCallback = callback;
    }

    public void setFlashState(boolean open) {
        toolsView.setFlashState(open);
    }

    public void setFlashSwitchClickListener(OnClickListener l) {
        toolsView.setFlashSwitchClickListener(l);
    }

    public void setCameraSwitchClickListener(OnClickListener l) {
        findViewById(ViewIds.switch_camera).setOnClickListener(l);
    }

    public void setUploadClickListener(OnClickListener l) {
        uploadView.setOnClickListener(l);
    }

    public void setChangeDoctorClickListener(OnClickListener l) {
        findViewById(ViewIds.change_doctor).setOnClickListener(l);
    }

    public void showCameraSwitchButton() {
        findViewById(ViewIds.switch_camera).setVisibility(VISIBLE);
    }

    public void showTakePhotoButton() {
        // photosButton is inherited; when it is null this does nothing.
        if (photosButton != null) photosButton.setVisibility(VISIBLE);
    }

    public void setRecordInfo(MRecordInfo info) {
        uploadView.setRecordInfo(info);
    }
}
