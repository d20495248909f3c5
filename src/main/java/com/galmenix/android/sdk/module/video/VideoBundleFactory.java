/*
 * Builds the Bundle that carries a call's order id, doctor, direction, wait time and call type to
 * the call screen, and can add to a bundle that already exists. createBundle takes these values
 * from a Call, always marks it as a call the user placed (from 0), and then adds the real
 * patient's uuid. VideoSession reads the order id and the doctor back under the same keys, so
 * these strings must not change.
 */
package com.galmenix.android.sdk.module.video;

import android.os.Bundle;

import com.galmenix.android.sdk.module.call.data.entity.AlvoLinInfo;
import com.galmenix.android.sdk.module.call.data.entity.Call;

/**
 * Builds the "hh_video_data" bundle a call screen starts from.
 */
public class VideoBundleFactory {
    public static final String KEY_ORDER_ID = "hh_video_order_id";
    public static final String KEY_DOCTOR = "hh_video_doctor";
    /** 0: the user calls; 1: the doctor calls the user. */
    public static final String KEY_FROM = "hh_video_from";
    public static final String KEY_WAIT_TIME = "hh_video_wait_time";
    public static final String KEY_CALL_TYPE = "hh_video_call_type";
    public static final String KEY_PATIENT_UUID = "hh_video_patient_uuid";

    /**
     * putSerializable accepts only a Serializable, so AlvoLinInfo is one. A null orderId or doctor
     * is stored as null.
     */
    public static Bundle bundle(String orderId, AlvoLinInfo doctor, int from) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_ID, orderId);
        bundle.putSerializable(KEY_DOCTOR, doctor);
        bundle.putInt(KEY_FROM, from);
        return bundle;
    }

    /**
     * Adds the expected wait in ms (over 0 means the call is queued) and the call type code.
     */
    public static Bundle bundle(Bundle bundle, long waitTime, int callTypeCode) {
        bundle.putLong(KEY_WAIT_TIME, waitTime);
        bundle.putInt(KEY_CALL_TYPE, callTypeCode);
        return bundle;
    }

    public static Bundle createBundle(Call call) {
        // A call without an order gets a null order id. VideoSession later passes that id to
        // VideoLauncher.parseRoomId.
        String orderId = call.order != null ? call.order.orderid : null;
        Bundle bundle = bundle(orderId, call.doctor, 0);
        bundle.putLong(KEY_PATIENT_UUID, call.realPatientUuid);
        return bundle;
    }
}
