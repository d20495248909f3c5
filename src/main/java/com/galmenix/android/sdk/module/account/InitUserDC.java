package com.galmenix.android.sdk.module.account;

import android.content.Context;

import com.galmenix.android.sdk.base.controller.HHDataController;
import com.galmenix.android.sdk.base.controller.NetListener;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.user.HHUser;
import com.galmenix.android.sdk.base.user.UserHelper;
import com.galmenix.android.sdk.network.request.base.BaseRequest;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Reloads the logged-in user (token, video signature) before a call and stores it.
 */
public class InitUserDC extends HHDataController<HHUser> {
    private final Context context;

    public InitUserDC(Context context) {
        super(context);
        this.context = context;
    }

    public void getUserInfo(NetListener listener) {
        request(new UserInfoRequest(), (success, errorMessage) -> {
            if (success) UserHelper.saveUser(context, mData);
            if (listener != null) listener.onAction(success, errorMessage);
        });
    }

    public static class UserInfoRequest extends BaseRequest<HHUser> {
        public UserInfoRequest() {
            super(null, null);
        }

        @Override
        public Type getResponseType() {
            return new TypeToken<HHModel<HHUser>>() {
            }.getType();
        }

        @Override
        public String getPath() {
            return "/user/userInfo";
        }
    }
}
