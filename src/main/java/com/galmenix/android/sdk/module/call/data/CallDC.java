package com.galmenix.android.sdk.module.call.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.base.controller.HHDataController;
import com.galmenix.android.sdk.base.controller.NetListener;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.utils.MapUtils;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.call.data.entity.Call;
import com.galmenix.android.sdk.network.request.base.BaseRequest;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Asks the server for a doctor. The reply is a ready call (a doctor took it), a limited service
 * with a stream to play, a busy answer, or an order that is only queued.
 */
public class CallDC extends HHDataController<Call> {
    public CallDC(Context ctx) {
        super(ctx);
    }

    /** A call for the given patient (the account holder or one of the members). */
    public static CallRequest create(long patientUuid) {
        return new CallRequest(MapUtils.create("patientUuid", patientUuid));
    }

    /** A call for the member owning this user token. */
    public static CallRequest create(String token) {
        return new CallRequest(MapUtils.create("memberUserToken", token));
    }

    /** A multi-party call with the over-hearer named by its user token. */
    public static CallRequest createMulti(int callType, String userToken) {
        return new CallRequest(MapUtils.create("callType", callType, "multi", true, "memberUserToken", userToken));
    }

    /** A call of a type; uuid names the over-hearer of a multi-party call, 0 for none. */
    public static CallRequest create(int callType, boolean multi, long uuid) {
        return new CallRequest(MapUtils.create("callType", callType, "multi", multi, "patientUuid", uuid));
    }

    public void call(CallRequest request, NetListener listener) {
        request(request, listener);
    }

    /**
     * True only for a call a doctor has taken; the other replies also fill mData.
     */
    @Override
    public boolean haveData() {
        return mData != null && mData.doctor != null;
    }

    public boolean isLimit() {
        return mData != null && mData.limit;
    }

    public boolean isAppointBusy() {
        return mData != null && mData.appointBusy;
    }

    public static class CallRequest extends BaseRequest<Call> {
        CallRequest(HashMap<String, Object> params) {
            super(params, null);
            if (!TextUtils.isEmpty(SdkConfig.getExtensionString())) params.put("extension", SdkConfig.getExtensionString());
        }

        @Override
        public Type getResponseType() {
            return new TypeToken<HHModel<Call>>(){}.getType();
        }

        @Override
        public String getPath() {
            return "/call/create";
        }
    }
}
