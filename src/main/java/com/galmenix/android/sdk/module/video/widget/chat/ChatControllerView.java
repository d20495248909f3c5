/*
 * Base class for the in-call control overlay. It holds the hang-up button, call-time label, bottom
 * menu, tip view and photos button, and routes tip, menu and popup requests to them. The
 * constructor only stores the URL provider, so a subclass must inflate its layout and then call
 * initViews, or every view field stays null. A subclass sets imageUrl and calls showPopup to open
 * the certificate window, which dismissPopup closes.
 */
package com.galmenix.android.sdk.module.video.widget.chat;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.StringRes;
import com.galmenix.android.sdk.ViewIds;

public abstract class ChatControllerView extends FrameLayout {
    protected Button photosButton;
    private Button hand_up;
    private TextView time_label;
    private View menu_layout;
    private ChatTipView tipView;
    /**
     * Image address handed to the certificate window each time showPopup runs. Subclasses fill it
     * in before calling showPopup.
     */
    protected String imageUrl;
    protected UrlProvider infoProvider;
    protected CertificateWindow popup;

    public interface UrlProvider {
        String getUrl();
    }

    public ChatControllerView(Context context, UrlProvider infoProvider) {
        super(context);
        this.infoProvider = infoProvider;
    }

    protected void initViews() {
        menu_layout = findViewById(ViewIds.bottom_menu_layout);
        hand_up = findViewById(ViewIds.hand_up);
        time_label = findViewById(ViewIds.time_label);
        photosButton = findViewById(ViewIds.photos);
        tipView = findViewById(ViewIds.hh_chat_tip);
    }

    public void showCountdownTip(ChatTipView.TimeoutCallback timeoutCallback) {
        if (tipView != null) {
            tipView.startCountdown(timeoutCallback);
        }
    }

    public void setTimeLabel(String time) {
        if (time_label != null) {
            time_label.setText(time);
        }
    }

    public void setHangUpEnabled(boolean enable) {
        hand_up.setEnabled(enable);
    }

    /**
     * Showing a tip replaces any current one, including a running countdown, because showTip
     * resets the tip view first. Hiding only hides the view.
     */
    public void setConnectingTip(boolean show) {
        if (tipView == null) return;
        if (show) {
            tipView.showTip(getContext().getString(StringRes.hh_video_connect_str));
        } else {
            tipView.hideTip();
        }
    }


    public void setNetPoorTip(boolean show) {
        if (tipView == null) return;
        if (show) {
            tipView.showTip(getContext().getString(StringRes.net_poor_tip));
        } else {
            tipView.hideTip();
        }
    }

    public void cancelTip() {
        if (tipView != null) tipView.cancelTimer();
    }

    /**
     * The popup reference is dropped only when the popup was showing, so a hidden popup is kept
     * and reused by the next showPopup.
     */
    public void dismissPopup() {
        tipView.reset();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
        }
    }

    public void hideMenu() {
        menu_layout.setVisibility(INVISIBLE);
    }

    /**
     * bringToFront moves the menu above its sibling views before its visibility flips between
     * VISIBLE and INVISIBLE.
     */
    public void toggleMenu() {
        menu_layout.bringToFront();
        menu_layout.setVisibility(menu_layout.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
    }

    public void setHangupClickListener(OnClickListener l) {
        hand_up.setOnClickListener(l);
    }

    public void setTakePhotoClickListener(OnClickListener l) {
        if (photosButton != null)
            photosButton.setOnClickListener(l);
    }

    /**
     * Creates the window once and reuses it afterwards, but reloads imageUrl on every call so that
     * a changed URL is shown.
     */
    private CertificateWindow getPopup() {
        if (popup == null) {
            popup = new CertificateWindow(getContext());
        }
        popup.loadImage(imageUrl);
        return popup;
    }

    protected void showPopup() {
        getPopup().showAt(this);
    }
}
