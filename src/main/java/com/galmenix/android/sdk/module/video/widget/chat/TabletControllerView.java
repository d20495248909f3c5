/*
 * Tablet variant of the control overlay. initViews inflates the tablet layout before the base
 * lookups so findViewById can find those views, then wires the show-job button, sizes the QR area
 * and sets the watermark. Tapping show-job copies the provider's current URL into imageUrl and
 * opens the certificate popup. loadQrImage reveals the QR area and loads the image into it with
 * Glide.
 */
package com.galmenix.android.sdk.module.video.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.uikit.widget.gesturesview.utils.GestureDensityUtils;

public class TabletControllerView extends ChatControllerView {
    ImageView qrImage;
    TextView watermarkText;

    /**
     * Called from the constructor after the base constructor has stored the provider, so
     * onShowJobClick can use it.
     */
    @Override
    protected void initViews() {
        FrameLayout.inflate(getContext(), LayoutRes.hh_chat_tablet_controller_layout, this);
        super.initViews();
        findViewById(ViewIds.showJob).setOnClickListener(v->onShowJobClick());
        qrImage = findViewById(ViewIds.iv_qr);
        watermarkText = findViewById(ViewIds.watermark);
        layoutQrCode();
        showWatermark();
    }

    public TabletControllerView(Context context, UrlProvider provider) {
        super(context, provider);
        initViews();
    }

    /**
     * Each size passes through toPixels: 120 for the square QR image, that size plus 60 for the
     * area height, and 30 for the top margin. If toPixels doubles its input, the image is 240
     * square, the area 360 tall, and the margin 60.
     */
    private void layoutQrCode() {
        int imageSize = (int) GestureDensityUtils.toPixels(getContext(), 120.0F);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(ViewIds.qr_layout).getLayoutParams();
        layoutParams.weight = imageSize;
        layoutParams.height = (int) (layoutParams.weight + GestureDensityUtils.toPixels(getContext(), 60.0F));
        layoutParams.topMargin = (int) GestureDensityUtils.toPixels(getContext(), 30.0F);
        findViewById(ViewIds.qr_layout).setLayoutParams(layoutParams);
        LinearLayout.LayoutParams qrParam = (LinearLayout.LayoutParams) qrImage.getLayoutParams();
        qrParam.height = imageSize;
        qrParam.width = imageSize;
        qrImage.setLayoutParams(qrParam);
    }

    private void onShowJobClick() {
        imageUrl = infoProvider.getUrl();
        showPopup();
    }

    private void showWatermark() {
        if (watermarkText == null) return;
        // An empty slogan leaves the watermark text from the layout unchanged.
        if (!TextUtils.isEmpty(SdkConfig.companySloganTip)) {
            watermarkText.setText(SdkConfig.companySloganTip);
        }
    }

    public void loadQrImage(String url) {
        findViewById(ViewIds.qr_layout).setVisibility(VISIBLE);
        try {
            Glide.with(getContext()).asBitmap().load(url).
                    apply(new RequestOptions().centerInside()).into(qrImage);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Each view is checked before use, so a layout without the switch or QR area is left alone.
     * INVISIBLE keeps the space of the hidden views reserved.
     */
    public void hideSideLayouts() {
        if (findViewById(ViewIds.switch_layout) != null) findViewById(ViewIds.switch_layout).setVisibility(INVISIBLE);
        if (findViewById(ViewIds.qr_layout) != null) findViewById(ViewIds.qr_layout).setVisibility(INVISIBLE);
    }
}
