/*
 * Handles an incoming doctor call message by waiting until the main task is no longer launching,
 * fetching the doctor's details, and then opening the doctor chat through VideoLauncher. One
 * process-wide instance tracks whether a message is being handled. A message that arrives while
 * another is in progress, or that finds a call already active after its fetch, is answered with a
 * busy message carrying an order id and uuid. Busy replies and fetch failures are recorded in the
 * call log under the pending order id.
 */
package com.galmenix.android.sdk.video.incoming;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.AlvoLin;
import com.galmenix.android.sdk.base.utils.MapUtils;
import com.galmenix.android.sdk.module.call.CallingState;
import com.galmenix.android.sdk.module.message.Body;
import com.galmenix.android.sdk.module.video.data.DoctorDetailDC;
import com.galmenix.android.sdk.module.video.data.Log;
import com.galmenix.android.sdk.tim.TimMessenger;
import com.galmenix.android.sdk.uikit.MainHandlers;
import com.galmenix.android.sdk.video.VideoLauncher;

public class IncomingCallHandler {
    private TimMessenger busyMessenger;
    private Context context;
    private DoctorDetailDC doctorDetail;
    private Body pendingBody;
    private boolean handling = false;

    private IncomingCallHandler(Context context) {
        this.context = context;
        busyMessenger = new TimMessenger(context);
    }

    private DoctorDetailDC getDoctorDetail() {
        if (doctorDetail == null) {
            doctorDetail = new DoctorDetailDC(context);
        }
        return doctorDetail;
    }

    @SuppressLint("StaticFieldLeak")
    private static IncomingCallHandler instance;

    /**
     * The first caller's context is kept for the life of the process, and later contexts are
     * ignored.
     */
    public static IncomingCallHandler getInstance(Context context) {
        synchronized (IncomingCallHandler.class) {
            if (instance == null)
                instance = new IncomingCallHandler(context);
        }
        return instance;
    }

    public static void handleIncoming(Context context, Body body) {
        // Re-posts itself on the main handler every 200 ms while the main task is launching, so
        // the body is handled only once launch finishes. There is no limit on these retries.
        Runnable run = () -> {
            if (!AlvoLin.isMainTaskLaunching()) {
                IncomingCallHandler.getInstance(context).handleBody(body);
            } else {
                IncomingCallHandler.handleIncoming(context, body);
            }
        };
        MainHandlers.getMainHandler(context).postDelayed(run, 200);
    }

    private void handleBody(Body body) {
        Logger.d("enter callback --->");
        if (body == null)
            return;
        // Only one body is handled at a time, and a second one is rejected at once rather than
        // queued.
        if (handling) {
            Logger.d("have new incoming ,but can not deal");
            logAction("有其他视频正在处理");
            busyMessenger.setOrderId(body.orderId);
            busyMessenger.setUuid(body.uuid);
            busyMessenger.send();
            return;
        }
        pendingBody = body;
        handling = true;
        getDoctorDetail().simpleDetail(body.uuid, body.orderId, (success, msg) -> {
            // The flag is cleared before the outcome is checked, so a later incoming body can be
            // handled whether or not this fetch succeeded.
            handling = false;
            if (success) {
                if (CallingState.getInstance().isCalling()) {
                    if (pendingBody != null) {
                        logAction("有其他视频正在处理,放弃");
                        busyMessenger.setOrderId(pendingBody.orderId);
                        busyMessenger.setUuid(pendingBody.uuid);
                        busyMessenger.send();
                    }
                    return;
                }
                VideoLauncher.startDoctorChat(context, pendingBody.orderId, getDoctorDetail().mData);
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                logAction("获取医生信息失败");
            }
        });
    }

    private void logAction(String action) {
        String orderId = "";
        if (pendingBody != null) {
            orderId = pendingBody.orderId;
        }
        Log.record(context, orderId, MapUtils.of("action", action));
    }
}
