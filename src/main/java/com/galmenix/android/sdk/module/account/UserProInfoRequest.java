package com.galmenix.android.sdk.module.account;

import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.network.core.request.BaseRequest;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * The logged-in account with its product.
 */
public class UserProInfoRequest extends BaseRequest<HHUserPro> {
    public UserProInfoRequest() {
        super(null, null);
    }

    @Override
    public String getUrlPath() {
        return "/user/userProInfo";
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<HHModel<HHUserPro>>() {
        }.getType();
    }
}
