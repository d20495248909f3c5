/*
 * Describes a GET request to the SDK config path whose response is parsed as an HHModel wrapping a
 * RemoteConfig; SettingAct sends it.
 */
package com.galmenix.android.sdk.module.remoteConfig;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.network.core.request.BaseRequest;

import java.lang.reflect.Type;

public class RemoteConfigRequest extends BaseRequest<RemoteConfig> {
    public RemoteConfigRequest() {
        super(null, null);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrlPath() {
        return "/sdkConfig/getConfig";
    }

    @Override
    public Type getResponseType() {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which a plain
        // class literal would erase.
        return new TypeToken<HHModel<RemoteConfig>>() {
        }.getType();
    }
}
