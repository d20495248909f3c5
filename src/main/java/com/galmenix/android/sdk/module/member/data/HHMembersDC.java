/*
 * Fetches the member list from /user/getMembers by passing a GetMembersRequest with no parameters,
 * together with the caller's listener, to the inherited request method.
 */
package com.galmenix.android.sdk.module.member.data;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.base.controller.HHDataController;
import com.galmenix.android.sdk.base.controller.NetListener;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.network.request.base.BaseRequest;

import java.lang.reflect.Type;

public class HHMembersDC extends HHDataController<Members> {
    public HHMembersDC(Context ctx) {
        super(ctx);
    }

    public void getMembers(NetListener listener)
    {
        request(new GetMembersRequest(), listener);
    }

    static class GetMembersRequest extends BaseRequest {

        GetMembersRequest() {
            super(null, null);
        }

        @Override
        public Type getResponseType() {
            // The anonymous TypeToken subclass keeps the generic argument at run time, so Gson can
            // parse the reply as HHModel<Members>.
            return new TypeToken<HHModel<Members>>(){}.getType();
        }

        @Override
        public String getPath() {
            return "/user/getMembers";
        }
    }
}
