/*
 * Shows a full-screen popup with a zoomable image that it fetches from a URL through Glide, with
 * an overlay that reports loading or failure. The caller builds the window, then calls loadImage
 * with a URL and showAt with a parent view. loadImage stores the URL, shows the overlay and starts
 * Glide. The Glide listener then either hides the overlay or turns it into a retry target that
 * reloads the stored URL. A confirmed single tap on the image, the close control or a dismiss all
 * end up stopping the loading animation through the dismiss listener.
 */
package com.galmenix.android.sdk.module.video.widget.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.StringRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.uikit.utils.DensityUtils;
import com.galmenix.android.sdk.uikit.widget.HHLoadingView;
import com.alexvasilkov.gestures.GestureController;
import com.galmenix.android.sdk.uikit.widget.gesturesview.views.GestureImageView;

public class CertificateWindow extends PopupWindow {

    /**
     * Last non-empty URL passed to loadImage and reused by the retry tap; stays null until the
     * first load, so retry does nothing before then.
     */
    private String imageUrl;
    private GestureImageView certificateImage;
    private HHLoadingView loadingView;
    private RelativeLayout loadingStateLayout;
    private TextView stateText;
    /**
     * Kept for Glide requests and the dp-to-pixel conversion after construction.
     */
    private Context context;

    CertificateWindow(Context context) {
        super(context);
        this.context = context;
        setupWindow(context);
    }

    private void bindRetryClick() {
        // The click listener is only set after a failure, so tapping the overlay while the first
        // load is running does nothing; a retry runs the full loadImage path again, which shows
        // the loading state.
        loadingStateLayout.setOnClickListener(view -> {
            if (imageUrl != null) loadImage(imageUrl);
        });
    }

    private void setupWindow(Context context) {
        View contentView = LayoutInflater.from(context).inflate(
                LayoutRes.hh_certificate_layout, null);
        initViews(contentView);

        setContentView(contentView);

        // Covers the whole screen; ColorDrawable(0) is fully transparent, so only the inflated
        // layout is visible.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        // With clipping off the window may extend past the screen edges, for example under system
        // bars.
        setClippingEnabled(false);
        // Stops the spinner however the window is closed: by tap, close control or outside touch.
        setOnDismissListener(() -> hideLoading());
    }

    /**
     * Used by the close controls; any exception from dismiss is logged rather than thrown to the
     * click handler.
     */
    private void dismissSafely() {
        try {
            dismiss();
        }catch (Exception e){
            Logger.d(e.getMessage(), new Object[0]);
        }
    }

    private void hideLoading() {
        try {
            if(loadingView != null) {
                loadingView.stopLoading();
            }
        }catch (Exception e){
            Logger.d(e.getMessage(), new Object[0]);
        }
    }

    private void showLoadFailed() {
        // The overlay stays visible with the failure text and only the spinner is hidden, so the
        // overlay can act as the retry target.
        stateText.setText(StringRes.hh_rts_loading_failed);
        loadingView.stopLoading();
        loadingView.setVisibility(View.GONE);
        bindRetryClick();
    }

    private void showLoadSuccess() {
        Logger.d("load image success");
        loadingView.stopLoading();
        // Hiding the whole overlay also hides the state text, revealing the image underneath.
        loadingStateLayout.setVisibility(View.GONE);
    }

    private void initViews(View contentView) {
        certificateImage = contentView.findViewById(ViewIds.hh_doctor_certificate);
        // Only a confirmed single tap has an effect (it closes the window); the other gesture
        // callbacks do nothing or return false.
        certificateImage.getController().setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override
            public void onDown(MotionEvent event) {

            }

            @Override
            public void onUpOrCancel(MotionEvent event) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                dismiss();
                return false;
            }

            @Override
            public void onLongPress(MotionEvent event) {

            }
        });
        loadingView = contentView.findViewById(ViewIds.hh_loading);
        // Spinner size is 16 dp converted to pixels for the current screen density.
        loadingView.setSize(DensityUtils.dpToPx(context, 16));
        stateText = contentView.findViewById(ViewIds.hh_state_text);
        loadingStateLayout = contentView.findViewById(ViewIds.hh_loading_state_layout);

        // TV devices use a Button close control and other devices an ImageView; the layout is
        // expected to hold whichever one is used, and both call dismissSafely.
        if(SdkConfig.isTvDevice()) {
            Button close = contentView.findViewById(ViewIds.hh_close_certificate);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(v->dismissSafely());
        } else {
            ImageView close = contentView.findViewById(ViewIds.hh_certificate_close);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(v -> dismissSafely());
        }
    }

    private void showLoading() {
        loadingView.startLoading();
        loadingView.setVisibility(View.VISIBLE);
        loadingStateLayout.setVisibility(View.VISIBLE);
        stateText.setText(StringRes.hh_rts_loading_text);
    }

    void loadImage(String url) {
        // An empty or null URL is ignored, leaving the stored URL and the current overlay state
        // unchanged.
        if (TextUtils.isEmpty(url)) return;
        imageUrl = url;

        showLoading();
        // Both callbacks return false, so Glide still applies its normal handling to the target,
        // such as putting the loaded drawable into the image view.
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                showLoadFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                showLoadSuccess();
                return false;
            }
        }).into(certificateImage);
    }

    void showAt(View parent) {
        try {
            // Places the window at offset (0,0) with no gravity, which is the top-left of the
            // window it attaches to; failures such as an unattached parent are logged instead of
            // thrown.
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }catch (Exception e){
            Logger.d(e.getMessage(), new Object[0]);
        }
    }
}
