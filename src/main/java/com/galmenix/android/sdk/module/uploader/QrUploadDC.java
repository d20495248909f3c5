/*
 * Fetches a QrCode for an order: get wraps the order id in a QrCodeRequest and passes it, along
 * with the caller's NetListener, to the inherited request method.
 */
package com.galmenix.android.sdk.module.uploader;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.base.controller.HHDataController;
import com.galmenix.android.sdk.base.controller.NetListener;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.utils.MapUtils;
import com.galmenix.android.sdk.net.request.base.BaseRequest;

import java.lang.reflect.Type;
import java.util.HashMap;

public class QrUploadDC extends HHDataController<QrCode> {

    public QrUploadDC(Context context) {
        super(context);
    }

    public void get(String orderId, NetListener listener) {
        QrCodeRequest request = new QrCodeRequest(MapUtils.buildMap("orderId", orderId));
        request(request, listener);
    }

    public static class QrCodeRequest extends BaseRequest {

        QrCodeRequest(HashMap<String, Object> params) {
            super(params, null);
        }

        @Override
        public Type getResponseType() {
            // The anonymous TypeToken subclass keeps the generic type HHModel<QrCode> at runtime,
            // so the response can be parsed into that wrapper.
            return new TypeToken<HHModel<QrCode>>() {
            }.getType();
        }

        @Override
        public String getPath() {
            return "/order/getQrCode";
        }
    }

}
