/*
 * Screen that creates a prescription for the RxData it receives while showing a waiting animation.
 * On a fresh start initData finds the wait image and reads the "data" extra, which sends
 * CreateRxRequest at once. Success opens the Ele order dialog with the stored URL and starts the
 * animation. Failure shows a non-cancelable alert whose button returns to the message screen. The
 * animation also follows the lifecycle, stopping in onPause and starting again in onResume.
 */
package com.galmenix.android.sdk.module.drug.rx;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.android.volley.VolleyError;
import com.galmenix.android.sdk.base.utils.ActivityUtils;
import com.galmenix.android.sdk.request.ErrorMessages;
import com.galmenix.android.sdk.core.request.net.RequestManager;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.drug.ele.EleNavigator;
import com.galmenix.android.sdk.uikit.HHActivity;

import java.io.Serializable;

/**
 * 发起处方
 */
public class RxAct extends HHActivity {
    public static void start(Context context, RxData data) {
        // Any failure starting the screen is logged rather than thrown to the caller.
        try {
            Intent intent = new Intent(context, RxAct.class);
            if(data != null) intent.putExtra("data", data);
            context.startActivity(intent);
        } catch (Exception e){
            Logger.d("createRx error:" + e.getLocalizedMessage());
        }
    }

    private void showErrorAlert(VolleyError error) {
        try {
            // Nothing is shown once the activity is finishing; the failed request then leaves the
            // screen as it is.
            if (ActivityUtils.isFinishing(this)) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ErrorMessages.getErrorMessage(error));
            builder.setPositiveButton("返回首页", (dialog, which) ->
            {
                dialog.dismiss();
                SDKRoute.backMessage(this);
            });
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {
            Logger.d("errorAlert error:" + e.getLocalizedMessage());
        }
    }

    private void requestRx() {
        // Called only once rxData is set; the success callback still checks it before reading the
        // Ele URL.
        RequestManager.execute(this, new RxData.CreateRxRequest(rxData), model -> {
            // 处方发起成功后
            if (rxData != null) {
                EleNavigator.openEleOrder(this, rxData.mEleUrl);
            }
            startAnimation();
        }, error -> showErrorAlert(error));
    }

    private ImageView waitImage;

    /**
     * Returns null when waitImage is missing or its drawable is not an AnimationDrawable, both
     * caught here, and also when the image has no drawable; callers check for null.
     */
    private AnimationDrawable getAnimation() {
        try {
            return (AnimationDrawable) waitImage.getDrawable();
        } catch (Exception e) {
            Logger.d("getAnimation error:" + e.getLocalizedMessage());
        }
        return null;
    }

    private RxData rxData;

    private void readIntentData() {
        Serializable obj = getIntent().getSerializableExtra("data");
        // A missing or wrong-typed extra means no prescription request is sent.
        if (obj instanceof RxData) {
            rxData = (RxData) obj;
            requestRx();
        }
    }

    private void startAnimation() {
        AnimationDrawable drawable = getAnimation();
        if (drawable != null) drawable.start();
    }

    private void stopAnimation() {
        AnimationDrawable drawable = getAnimation();
        if (drawable != null) drawable.stop();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setupToolbar(toolbar);
        waitImage = findViewById(ViewIds.wait);
        // waitImage must be found before the request starts, because its success callback starts
        // the animation. A recreated screen has sent its request already.
        if (savedInstanceState == null) readIntentData();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAnimation();
    }

    /**
     * onResume starts the animation as well, so it runs whenever the screen is visible, not only
     * after the request succeeds.
     */
    @Override
    public void onResume() {
        super.onResume();
        startAnimation();
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_create_rx_layout;
    }

}
