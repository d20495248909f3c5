/*
 * login sends a LoginRequest through RequestManager and stores the returned user; call installs a
 * CallManager listener that opens the video screen once a call or its order exists. The static
 * launchStart, set by call and cleared by either listener branch, lets isMainTaskLaunching report
 * a pending launch for at most LAUNCH_LIMIT.
 */
package com.galmenix.android.sdk;

import android.app.Activity;
import android.os.SystemClock;

import com.galmenix.android.sdk.base.user.HHUser;
import com.galmenix.android.sdk.base.user.UserHelper;
import com.galmenix.android.sdk.base.utils.MapUtils;
import com.galmenix.android.sdk.core.request.net.RequestManager;
import com.galmenix.android.sdk.module.account.InitUserDC;
import com.galmenix.android.sdk.module.call.CallManager;
import com.galmenix.android.sdk.module.call.CallType;
import com.galmenix.android.sdk.module.call.data.entity.Call;
import com.galmenix.android.sdk.module.call.multi.HHOverHearer;
import com.galmenix.android.sdk.module.video.VideoAct;
import com.galmenix.android.sdk.q.HHCallListener;
import com.galmenix.android.sdk.q.HHLoginCallback;
import com.galmenix.android.sdk.request.ErrorMessages;
import com.galmenix.android.sdk.video.VideoLauncher;

/**
 * Entry points of the host app: log a user in, then call a doctor.
 */
public class AlvoLin {
    /** Start of the call launch in progress, 0 when none. */
    private static long launchStart;
    /** A launch needs two requests (user info, call) of at most 15 s each. */
    private static final long LAUNCH_LIMIT = 30000;

    /**
     * Logs the host's account in; later requests carry its uuid and userToken.
     */
    public static void login(Activity activity, String account, HHLoginCallback callback) {
        // The user is stored before the callback hears of it, so requests made from onSuccess
        // already carry the new session; a null callback is allowed on both paths.
        RequestManager.execute(activity, new LoginRequest(account), (HHUser user) -> {
            UserHelper.saveUser(activity, user);
            if (callback != null) callback.onSuccess();
        }, error -> {
            if (callback != null) callback.onError(ErrorMessages.getErrorMessage(error));
        });
    }

    /**
     * Calls a doctor for the logged-in user and opens the video screen once the call is placed.
     */
    public static void call(Activity activity, HHCallListener listener) {
        // Set before the listener is installed, so the launch counts as pending from this moment.
        launchStart = SystemClock.elapsedRealtime();
        CallManager.newInstance(activity).setCallListener(new CallManager.CallEventListener() {
            @Override
            public void onCall(Call callData) {
                // Cleared first, so isMainTaskLaunching turns false as soon as the call is placed;
                // an order id is reported only when the call carries an order.
                launchStart = 0;
                if (callData.order != null) listener.onOrderCreated(callData.order.orderid);
                // the call screen reports the doctor, the answer and the end to the listener
                VideoAct.setCallListener(listener);
                VideoLauncher.startCall(activity, callData, 0);
            }

            @Override
            public void onOverHearCall(Call callData, HHOverHearer overHearer) {
                // Handled like a normal call; overHearer is not used.
                onCall(callData);
            }

            @Override
            public void onOrderCreated(String orderId, long patientUuid) {
                launchStart = 0;
                listener.onOrderCreated(orderId);
                VideoAct.setCallListener(listener);
                // Only the order id is known here, so the screen is opened by id and the listener
                // is also told the call is queued.
                VideoLauncher.startCallById(activity, orderId, 0);
                listener.onQueued();
            }
        }).setCallType(CallType.all.getCode());
    }

    /**
     * True while a call started by call() has not been placed yet.
     */
    public static boolean isMainTaskLaunching() {
        // With launchStart at 100000 ms, 120000 gives 20000 and true while 131000 gives 31000 and
        // false, so a launch that never answers stops counting by itself.
        return launchStart > 0 && SystemClock.elapsedRealtime() - launchStart < LAUNCH_LIMIT;
    }

    /**
     * Reuses the user-info request's reply type but sends the account to /user/login.
     */
    static class LoginRequest extends InitUserDC.UserInfoRequest {
        LoginRequest(String account) {
            params = MapUtils.buildMap("account", account);
        }

        @Override
        public boolean isSessionRequired() {
            // Login runs before any session exists, so this request asks for none.
            return false;
        }

        @Override
        public String getPath() {
            return "/user/login";
        }
    }
}
