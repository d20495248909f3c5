/*
 * Keeps the IM login of the stored SDK user. init logs in with the user's uuid as the id and
 * tencentUserSign as the signature. It skips the login when there is no user or no signature, or
 * when that id already logged in successfully. clearSession forgets the id, so the next init logs
 * in again.
 */
package com.galmenix.android.sdk.tim;

import android.content.Context;
import android.text.TextUtils;

import com.galmenix.android.sdk.base.user.HHUser;
import com.galmenix.android.sdk.base.user.UserHelper;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import common.log.Logger;

/**
 * The IM session of the SDK user: init logs the stored user into IM (id = uuid, signature =
 * tencentUserSign) unless that user already has a session. Without a user it does nothing.
 */
public class ImSessionManager {
    private static final ImSessionManager INSTANCE = new ImSessionManager();

    /**
     * Set only in the login success callback; it is null before the first success and after
     * clearSession.
     */
    private String identifier;

    public static ImSessionManager getInstance() {
        return INSTANCE;
    }

    /** After the signature expired: the next init logs in again. */
    public static void clearSession(Context context) {
        INSTANCE.identifier = null;
    }

    public void init(Context context) {
        HHUser user = UserHelper.getUser(context);
        // Without a stored user or a non-empty signature, nothing is attempted and nothing is
        // logged.
        if (user == null || TextUtils.isEmpty(user.tencentUserSign)) return;
        final String id = String.valueOf(user.uuid);
        // A uuid of 12345 becomes "12345"; when it matches the last successful login, no new login
        // is sent.
        if (id.equals(identifier)) return;
        TIMManager.getInstance().login(id, user.tencentUserSign, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.d("TIM login failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                // Because the id is stored only on success, a failed login is retried on the next
                // init. Two init calls made before the first succeeds both send a login.
                identifier = id;
            }
        });
    }
}
