/*
 * Sends member add and update calls: each public method wraps the caller's parameter map in a
 * request for its own path and passes it, with the listener, to the inherited request method. Both
 * requests expect an HHModel<HHUserPro> reply, matching the controller's HHUserPro data type,
 * which MemberInfoAct reads back as mData after an add.
 */
package com.galmenix.android.sdk.module.member.data;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.base.controller.HHDataController;
import com.galmenix.android.sdk.base.controller.NetListener;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.network.request.base.BaseRequest;

import java.lang.reflect.Type;
import java.util.HashMap;

public class HHUpdateController extends HHDataController<HHUserPro> {
    public HHUpdateController(Context ctx) {
        super(ctx);
    }

    public void addMember(HashMap<String, Object> params, NetListener listener)
    {
        AddMemberRequest request = new AddMemberRequest(params);
        request(request, listener);
    }

    public void update(HashMap<String, Object> params, NetListener listener)
    {
        UpdateMemberRequest request = new UpdateMemberRequest(params);
        request(request, listener);
    }

    static class UpdateMemberRequest extends BaseRequest {

        UpdateMemberRequest(HashMap<String, Object> params) {
            super(null, params);
        }

        @Override
        public Type getResponseType() {
            return new TypeToken<HHModel<HHUserPro>>(){}.getType();
        }

        @Override
        public String getPath() {
            return "/user/updateMember";
        }
    }

    /**
     * Unlike UpdateMemberRequest, this is an inner class, so each instance also holds a reference
     * to its controller; the path and reply type are built the same way.
     */
    private class AddMemberRequest extends BaseRequest {

        AddMemberRequest(HashMap<String, Object> params) {
            super(null, params);
        }

        @Override
        public Type getResponseType() {
            return new TypeToken<HHModel<HHUserPro>>(){}.getType();
        }

        @Override
        public String getPath() {
            return "/user/addMember";
        }
    }
}
