/*
 * Shows a call's local camera preview and remote users' video through the shared TRTCCloud
 * instance, drawing into TXCloudVideoView surfaces. setupViews must run first to create those
 * views inside containers the caller supplies. showLocal and the remote methods then bind the SDK
 * to them and do nothing while the matching view is null. SDK failures are caught and only logged.
 */
package com.galmenix.android.sdk.video.chat;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import common.log.Logger;
import com.galmenix.android.sdk.config.DeviceType;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.video.contract.VideoRendererApi;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

public class TrtcVideoRenderer implements VideoRendererApi {
    /**
     * Both views stay null until setupViews receives a non-null container for them.
     */
    private TXCloudVideoView localView;
    private TXCloudVideoView remoteView;
    /**
     * Used to build the views and to fetch the shared TRTCCloud instance on each call.
     */
    private Context context;

    public TrtcVideoRenderer(Context context) {
        this.context = context;
    }

    private void renderRemote(String userId) {
        try {
            // Mode is 1 only on a TV with full-screen video disabled. For example, TV with
            // enableVideoFullScreen false gives 1, while a phone, or a TV with it true, gives 0.
            int mode = SdkConfig.getDeviceType() == DeviceType.TV && !SdkConfig.enableVideoFullScreen ? 1 : 0;
            // Does nothing until setupViews has been given a remote container, and any failure is
            // only logged.
            if (null != remoteView) {
                TRTCCloud.sharedInstance(context).setRemoteViewFillMode(userId, mode);
                TRTCCloud.sharedInstance(context).startRemoteView(userId, remoteView);
            }
        } catch (Exception e) {
            Logger.log("initRemote render error:" + e.getLocalizedMessage());
        }
    }

    @Override
    public void showLocal() {
        try {
            Logger.log("now showLocal");
            if (null != localView) {
                Logger.log("now do showLocal");
                // Stopping first makes each call restart the preview on the current localView,
                // which matters after setupViews has replaced it.
                TRTCCloud.sharedInstance(context).stopLocalPreview();
                TRTCCloud.sharedInstance(context).setLocalViewFillMode(0);
                // The true argument selects the front camera.
                TRTCCloud.sharedInstance(context).startLocalPreview(true, localView);
            }
        } catch (Exception e) {
            Logger.log(e.toString());
        }
    }

    @Override
    public void setupViews(FrameLayout localParent, FrameLayout remoteParent) {
        // Local preview goes into localParent and remote video into remoteParent, each at child
        // index 0 so it is drawn beneath existing children. A repeated call adds another view and
        // only the newest is kept in the field.
        if (null != localParent) {
            localView = new TXCloudVideoView(context);
            RelativeLayout.LayoutParams layoutParamsLocal = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // 加入
            localParent.addView(localView, 0, layoutParamsLocal);
        }
        if (null != remoteParent) {
            remoteView = new TXCloudVideoView(context);
            RelativeLayout.LayoutParams layoutParamsRemote = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            remoteParent.addView(remoteView, 0, layoutParamsRemote);
        }
    }

    @Override
    public void showRemoteView(String id) {
        renderRemote(id);
    }

    public void reset() {
    }

    /**
     * Behaves exactly like showRemoteView, since both only delegate to renderRemote.
     */
    @Override
    public void playRemoteView(String id) {
        renderRemote(id);
    }
}
