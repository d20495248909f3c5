/*
 * Logs the user out of IM. The stored session is cleared first and does not depend on the logout
 * result.
 */
package com.galmenix.android.sdk.tim;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import common.log.Logger;

/**
 * Leaves IM and drops the session, so the next ImSessionManager.init logs in again.
 */
public class ImLogoutHelper {
    public static void logout() {
        // Because this runs before TIM's logout completes, even a failed logout makes the next
        // ImSessionManager.init log in again.
        ImSessionManager.clearSession(null);
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.d("TIM logout failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                Logger.d("TIM logout");
            }
        });
    }
}
