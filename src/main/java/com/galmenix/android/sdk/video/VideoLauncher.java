/*
 * Starts the video call screen from a call object, a call id or a doctor-chat id. Each entry point
 * packs a Bundle through VideoBundleFactory and passes it to one shared launcher, which opens
 * RtcVideoAct with the bundle under hh_video_data. The class also derives a numeric room id from
 * the tail of a string id and fills TRTC connection parameters from the stored user.
 */
package com.galmenix.android.sdk.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.base.user.HHUser;
import com.galmenix.android.sdk.base.user.UserHelper;
import com.galmenix.android.sdk.module.call.CallType;
import com.galmenix.android.sdk.module.call.data.entity.Call;
import com.galmenix.android.sdk.module.call.data.entity.AlvoLinInfo;
import com.galmenix.android.sdk.module.video.VideoBundleFactory;
import com.galmenix.android.sdk.task.TaskQueue;
import com.galmenix.android.sdk.video.chat.RtcVideoAct;
import com.tencent.trtc.TRTCCloudDef;

public class VideoLauncher {
    public static int parseRoomId(String roomId) {
        try {
            if (!TextUtils.isEmpty(roomId)) {
                // Takes the last six characters, so "ABC000123456" gives 123456. A string shorter
                // than six throws, as does a non-numeric tail, and the catch turns either case
                // into 0.
                String id = roomId.substring(roomId.length() - 6);
                Logger.d("start parser --->"+ id);
                int realId = Integer.parseInt(id);
                Logger.d("room id ---->" + realId);
                return realId;
            }
        } catch (Exception e) {
            Logger.d(e.getMessage(), new Object[0]);
        }
        return 0;
    }

    public static TRTCCloudDef.TRTCParams buildTrtcParams(Context context) {
        HHUser user = UserHelper.getUser(context);
        // TRTC SDKAppID
        int sdkAppId = 0;
        // The TRTC user id is the stored user's uuid as a string, and the signature comes from the
        // same user record.
        String userId = String.valueOf(user.uuid);
        String userSign = user.tencentUserSign;

        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = sdkAppId;
        params.userId = userId;
        params.userSig = userSign;
        return params;
    }

    private static void startVideoActivity(Context context, Bundle bundle) {
            try {
                Intent intent = new Intent(context, RtcVideoAct.class);
                intent.putExtra("hh_video_data", bundle);
                // NEW_TASK lets callers pass a non-Activity context such as the application
                // context. Any failure to start is only logged, so callers get no error back.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.d("for chatAct error:" + e.getLocalizedMessage());
            }
    }

    public static void startCall(Context context, Call call,long waitTime) {
        Bundle bundle = VideoBundleFactory.bundle(VideoBundleFactory.createBundle(call),waitTime,0);
        startVideoActivity(context, bundle);
    }


    public static void startCallWithType(Context context, Call call, CallType callType) {
        // Wait time is fixed at 0 here, while startCall passes its own wait time and 0 in the
        // position that holds the type code here.
        Bundle bundle = VideoBundleFactory.bundle(VideoBundleFactory.createBundle(call),0,callType.getCode());
        startVideoActivity(context, bundle);
    }


    public static void startCallById(Context context, String id, long waitTime) {
        Bundle bundle = VideoBundleFactory.bundle(VideoBundleFactory.bundle(id, null, 0),waitTime,0);
        startVideoActivity(context, bundle);
    }

    public static void startCallByIdWithType(Context context, String id, CallType callType) {
        Bundle bundle = VideoBundleFactory.bundle(VideoBundleFactory.bundle(id, null, 0),0,callType.getCode());
        startVideoActivity(context, bundle);
    }

    public static void startDoctorChat(Context context, String id, AlvoLinInfo info) {
        Bundle bundle = VideoBundleFactory.bundle(id, info, 1);
        // The parsed room id is also stored as hh_video_chat_id, so an unparsable id stores 0. The
        // task queue is started only after the activity launch has been requested.
        bundle.putLong("hh_video_chat_id",parseRoomId(id));
        startVideoActivity(context, bundle);
        TaskQueue.getInstance().start();
    }
}
