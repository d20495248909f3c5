/*
 * A full-screen activity that plays one video URL on a loop and keeps the screen awake over the
 * lock screen. start() puts the URL and a flag for hiding the hang-up button into the intent.
 * initData calls initViews, which reads both extras back under the same keys and hands the URL to
 * VideoView. The pause, resume and destroy callbacks then pass on to that view, and the
 * "connecting" label is hidden once the player reports that it is prepared.
 */
package com.galmenix.android.sdk.module.video.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.utils.HHStatusBarHelper;

public class HHVideoAct extends HHActivity {
    public static void start(Context context, String url, boolean hide) {
        try {
            // A null or empty URL returns without launching anything.
            if (TextUtils.isEmpty(url)) return;
            Intent intent = new Intent(context, HHVideoAct.class);
            intent.putExtra("url", url);
            intent.putExtra("hideHangup", hide);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception while building or launching the intent is logged and dropped, so the
            // caller gets no sign that it failed.
            Logger.d(e.getMessage(), new Object[0]);
        }
    }

    private VideoView videoView;
    private TextView connectText;

    private void initViews() {
        keepScreenOn();
        setupToolbar(findViewById(ViewIds.toolbar));
        HHStatusBarHelper.translucent(this);
        connectText = findViewById(ViewIds.connect);
        videoView = findViewById(ViewIds.video);
        // The default of false shows the hang-up button when the caller did not pass the extra.
        boolean hide = getIntent().getBooleanExtra("hideHangup", false);
        findViewById(ViewIds.hang_up).setVisibility(hide ? View.GONE : View.VISIBLE);
        findViewById(ViewIds.hang_up).setOnClickListener(v -> finish());
        // The URL and loop must be set before startPlayback, because the data source is only read
        // later, when the texture surface becomes available.
        videoView.setUrl(getIntent().getStringExtra("url"))
                .setLoop()
                .setPreparedListener(() -> {
                    connectText.setVisibility(View.GONE);
                }).startPlayback();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // videoView is only assigned in initViews, so these null checks skip the call when that
        // has not run.
        if (videoView != null) videoView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the player may not be prepared yet; the start error is caught in
        // MediaPlayerWrapper and reported to VideoView.onError, which does nothing.
        if (videoView != null) videoView.start();
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_hh_video_layout;
    }

    protected void keepScreenOn() {
        // The combined flags keep the display on, wake the screen and show the activity above the
        // keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }
}
