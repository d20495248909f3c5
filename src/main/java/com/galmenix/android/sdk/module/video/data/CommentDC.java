/*
 * Posts the three parts of the after-call survey to the server. create sends the answer to a
 * question, rate sends the star rating with its text, and feedback sends a complaint. Each builds
 * a CommentRequest with its path and a parameter map, then passes it with the caller's NetListener
 * to the inherited request method. The reply body is typed as HHEmptyModel. CommentRequest is
 * visible to the package because Log reuses it for its event posts.
 */
package com.galmenix.android.sdk.module.video.data;

import android.content.Context;

import com.galmenix.android.sdk.base.controller.HHDataController;
import com.galmenix.android.sdk.base.controller.NetListener;
import com.galmenix.android.sdk.base.model.HHEmptyModel;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.utils.MapUtils;
import com.galmenix.android.sdk.net.request.base.BaseRequest;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Sends the after-call survey: the answer to the question, the rating and a complaint.
 */
public class CommentDC extends HHDataController<HHEmptyModel> {
    public CommentDC(Context context) {
        super(context);
    }

    public void create(String orderId, long questionId, String answer, NetListener listener) {
        request(new CommentRequest("/comment/create",
                MapUtils.buildMap("orderId", orderId, "questionId", questionId, "answer", answer)), listener);
    }

    public void rate(String orderId, String content, int rating, NetListener listener) {
        request(new CommentRequest("/comment/rate",
                MapUtils.buildMap("orderId", orderId, "content", content, "rating", rating)), listener);
    }

    public void feedback(String orderId, String content, NetListener listener) {
        request(new CommentRequest("/comment/feedback",
                MapUtils.buildMap("orderId", orderId, "content", content)), listener);
    }

    /**
     * The path is chosen per instance, so one class serves every survey endpoint as well as Log's
     * "/log/event" posts. The reply is parsed as an HHModel that wraps HHEmptyModel.
     */
    static class CommentRequest extends BaseRequest<HHEmptyModel> {
        private final String path;

        CommentRequest(String path, HashMap<String, Object> params) {
            super(params, null);
            this.path = path;
        }

        @Override
        public Type getResponseType() {
            // An anonymous TypeToken subclass keeps the generic argument at run time, which Gson
            // needs to parse the wrapped type. A plain class literal would lose that argument.
            return new TypeToken<HHModel<HHEmptyModel>>() {
            }.getType();
        }

        @Override
        public String getPath() {
            return path;
        }
    }
}
