/*
 * Sets up the instant-messaging SDK in the app's main process only. It initialises TIMManager with
 * a fixed SDK config and builds a user config whose listeners log and report force-offline,
 * signature-expiry and disconnect events. It also registers a message listener that forwards each
 * incoming batch to ImMessageManager, then starts the session and message managers. Any exception
 * during setup is caught and only logged, so a failed init leaves the app running without IM.
 */
package com.galmenix.android.sdk.tim;

import android.content.Context;

import com.galmenix.android.sdk.base.utils.MapUtils;
import com.galmenix.android.sdk.report.EventReporter;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.session.SessionWrapper;

import common.log.Logger;

public class ImInitializer {
    public static void init(final Context context) {
        try {
            // SessionWrapper.isMainProcess decides whether this process touches the SDK at all; in
            // any other process the whole method does nothing.
            boolean isMainProcess = SessionWrapper.isMainProcess(context);
            if (isMainProcess) {
                TIMSdkConfig config = new TIMSdkConfig(1400073238);
                TIMManager.getInstance().init(context, config);

                TIMUserConfig userConfig = new TIMUserConfig();
                userConfig.setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        Logger.d("user onForceOffline");
                        ImLogoutHelper.logout();
                        EventReporter.report(context, MapUtils.buildMap("action", "onForceOffline"));
                    }

                    @Override
                    public void onUserSigExpired() {
                        Logger.d("user onUserSigExpired");
                        // A forced offline logs out through ImLogoutHelper, but an expired
                        // signature only clears the saved session before reporting.
                        ImSessionManager.clearSession(context);
                        EventReporter.report(context, MapUtils.buildMap("action", "onUserSigExpired"));
                    }
                });
                userConfig.setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        Logger.i("TIM:onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        Logger.d("TIM:onDisconnected");
                        // The disconnect code goes into the reported map, while the description is
                        // neither logged nor reported.
                        EventReporter.report(context, MapUtils.buildMap("action", "onDisconnected", "code", code));
                    }

                    @Override
                    public void onWifiNeedAuth(String s) {
                        Logger.d("TIM:onWifiNeedAuth");
                    }
                });
                // Every batch of new messages is passed to the context's ImMessageManager, and the
                // listener always returns true.
                TIMManager.getInstance().addMessageListener(list -> {
                    ImMessageManager.getInstance(context).onNewMessages(list);
                    return true;
                });
                // The user config is applied only after both listeners are attached to it, and the
                // session and message managers start after that.
                TIMManager.getInstance().setUserConfig(userConfig);
                ImSessionManager.getInstance().init(context);
                ImMessageManager.getInstance(context).start();
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }

    }

}
