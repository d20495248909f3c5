/*
 * Fetches one doctor's details for an order from "/doctor/detail" and leaves the parsed
 * AlvoLinInfo in the inherited mData field. Callers read mData inside the listener after it
 * reports success. VideoSession uses it when a user other than the order's known doctor enters the
 * room.
 */
package com.galmenix.android.sdk.module.video.data;

import android.content.Context;

import com.galmenix.android.sdk.base.controller.HHDataController;
import com.galmenix.android.sdk.base.controller.NetListener;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.utils.MapUtils;
import com.galmenix.android.sdk.module.call.data.entity.AlvoLinInfo;
import com.galmenix.android.sdk.net.request.base.BaseRequest;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Loads the doctor of an order into mData.
 */
public class DoctorDetailDC extends HHDataController<AlvoLinInfo> {
    public DoctorDetailDC(Context context) {
        super(context);
    }

    /**
     * The session puts the user's uuid under "uuid", so the doctor's goes as "doctorUuid".
     */
    public void simpleDetail(long doctorUuid, String orderId, NetListener listener) {
        request(new DetailRequest(MapUtils.buildMap("doctorUuid", doctorUuid, "orderId", orderId)), listener);
    }

    /**
     * Has the same shape as CommentDC.CommentRequest, but with a fixed path and a reply parsed as
     * an HHModel of AlvoLinInfo.
     */
    static class DetailRequest extends BaseRequest<AlvoLinInfo> {
        DetailRequest(HashMap<String, Object> params) {
            super(params, null);
        }

        @Override
        public Type getResponseType() {
            return new TypeToken<HHModel<AlvoLinInfo>>() {
            }.getType();
        }

        @Override
        public String getPath() {
            return "/doctor/detail";
        }
    }
}
