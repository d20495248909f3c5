/*
 * Sends an action on a video order to "/video/action". VideoRequestBuilder collects the context,
 * the order id and the action. build turns them into a VideoRequest whose only parameters are
 * orderId and action. send hands that request to RequestManager together with the context the
 * request carries. The reply is parsed as an HHModel that wraps CallResult.
 */
package com.galmenix.android.sdk.module.video.data;

import android.content.Context;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.utils.MapUtils;
import com.galmenix.android.sdk.core.request.net.BaseRequest;
import com.galmenix.android.sdk.core.request.net.RequestManager;
import com.galmenix.android.sdk.module.video.data.entity.CallResult;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Actions on a video order (e.g. "call_cancel"); the reply to "hangup" is the order's survey.
 */
public final class VideoRequests {

    /**
     * Uses the context captured by the builder, so callers do not pass one again. The listener
     * receives the parsed CallResult.
     */
    public static void send(VideoRequest request, Response.Listener<CallResult> listener,
                            Response.ErrorListener errorListener) {
        RequestManager.execute(request.context, request, listener, errorListener);
    }

    public static class VideoRequestBuilder {
        private final Context context;
        private String orderId;
        private String action;

        public VideoRequestBuilder(Context context) {
            this.context = context;
        }

        public VideoRequestBuilder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public VideoRequestBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values.
         */
        public VideoRequest build() {
            return new VideoRequest(context, MapUtils.create("orderId", orderId, "action", action));
        }
    }

    public static class VideoRequest extends BaseRequest<CallResult> {
        /**
         * Kept so that send can pass it to RequestManager.execute.
         */
        private final Context context;

        VideoRequest(Context context, HashMap<String, Object> params) {
            super(params, null);
            this.context = context;
        }

        @Override
        public Type getType() {
            // The anonymous TypeToken subclass keeps the generic CallResult argument for Gson.
            return new TypeToken<HHModel<CallResult>>(){}.getType();
        }

        @Override
        public String getUrl() {
            return "/video/action";
        }
    }
}
