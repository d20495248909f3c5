/*
 * Builds the TV variant of the chat controller on top of ChatControllerView. It inflates its own
 * layout before running the inherited setup. It then sizes the QR image from the screen height,
 * sets fixed text sizes, applies a slogan watermark and wires the job button to the inherited
 * popup. showQrCode and hideSideViews toggle the QR and job views later at runtime.
 */
package com.galmenix.android.sdk.module.video.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.uikit.utils.DensityUtils;

public class TvControllerView extends ChatControllerView {

    ImageView qrImageView;
    TextView watermarkView;

    public TvControllerView(Context context, UrlProvider provider) {
        super(context, provider);
        initViews();
    }

    private void updateQrSize() {
        // QR size scales with the screen: 75 per 540
        int target = DensityUtils.getScreenHeight(getContext()) * 75 / 540;
        // The cast requires the QR view's parent to be a LinearLayout; any other parent type
        // throws a ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) qrImageView.getLayoutParams();
        params.height = target;
        params.width = target;
        qrImageView.setLayoutParams(params);
    }

    private void setTextSizes() {
        ((TextView) findViewById(ViewIds.time_label)).setTextSize(22);
        ((TextView) findViewById(ViewIds.hand_up)).setTextSize(22);
        ((TextView) findViewById(ViewIds.hh_tv_showJob)).setTextSize(18);
        ((TextView) findViewById(ViewIds.tv_qr_tip)).setTextSize(18);
    }

    private void onShowJobClick() {
        // Copies the provider's current URL into the inherited field first, so the popup opened
        // next works with the URL current at click time.
        imageUrl = infoProvider.getUrl();
        showPopup();
    }

    private void setWatermark() {
        if (watermarkView == null) return;
        // When no slogan is configured, the watermark keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(SdkConfig.companySloganTip)) {
            watermarkView.setText(SdkConfig.companySloganTip);
        }
    }

    public void showQrCode(String url) {
        // Both views are made visible before the load starts, so they stay shown even if the image
        // fails to load; exceptions from starting the request are ignored.
        findViewById(ViewIds.iv_qr).setVisibility(VISIBLE);
        findViewById(ViewIds.tv_qr_tip).setVisibility(VISIBLE);
        try {
            Glide.with(getContext()).asBitmap()
                    .load(url)
                    .apply(new RequestOptions().centerInside())
                    .into(qrImageView);
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    protected void initViews() {
        // The TV layout must be inflated into this view before the inherited setup and the lookups
        // below, or findViewById would find none of these views.
        inflate(getContext(), LayoutRes.hh_chat_tv_controller_layout, this);
        super.initViews();

        findViewById(ViewIds.hh_tv_showJob).setOnClickListener(view -> onShowJobClick());

        qrImageView = findViewById(ViewIds.iv_qr);
        watermarkView = findViewById(ViewIds.watermark);
        updateQrSize();
        setTextSizes();
        setWatermark();
    }

    /**
     * INVISIBLE keeps the views' space in the layout, so the rest of the controller does not
     * shift; each id is null-checked in case the layout lacks it.
     */
    public void hideSideViews() {
        if (findViewById(ViewIds.hh_tv_showJob) != null) {
            findViewById(ViewIds.hh_tv_showJob).setVisibility(View.INVISIBLE);
        }
        if (findViewById(ViewIds.tv_qr_tip) != null) {
            findViewById(ViewIds.tv_qr_tip).setVisibility(View.INVISIBLE);
        }
        if (findViewById(ViewIds.iv_qr) != null) {
            findViewById(ViewIds.iv_qr).setVisibility(View.INVISIBLE);
        }
    }
}
