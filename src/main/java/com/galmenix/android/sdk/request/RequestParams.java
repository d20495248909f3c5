/*
 * Builds the query parameters and headers shared by requests. addCommonParams stamps client, SDK
 * and device identifiers plus a millisecond timestamp onto a parameter map, and buildQuery turns
 * such a map into a query string. buildHeaders starts from the base headers and, for encrypted
 * requests, adds an encrypted current timestamp. RequestSpec builds its URLs through
 * addCommonParams, and ApiRequest takes its headers from buildHeaders.
 */
package com.galmenix.android.sdk.request;

import android.os.Build;
import android.text.TextUtils;

import com.galmenix.android.sdk.setting.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public final class RequestParams {

    static String getDefaultBaseUrl() {
        return RequestConfig.getBaseUrl(DeviceInfo.debugEnabled);
    }

    public static String buildQuery(HashMap<String, Object> params) {
        HashMap<String, Object> reqParams = addCommonParams(params);
        return com.galmenix.android.sdk.base.utils.QueryUtils.toQueryString(reqParams,true);
    }

    public static Map<String, String> buildHeaders(boolean encrypt){
        HashMap<String, String> params = RequestConfig.getBaseHeaders();
        if(encrypt) {
            // The timestamp changes on every call, so no two header maps match; when encryption
            // has no context its empty result is still sent.
            String  encryptString= "" + System.currentTimeMillis();
            String encryptCode = SecurityCrypto.getInstance().encrypt(encryptString);
            params.put("encryptString",encryptCode);
        }
        return params;
    }

    static HashMap<String, Object> addCommonParams(HashMap<String, Object> params) {

        // The given map is changed in place and returned, a null one replaced by a new map, and
        // common keys overwrite caller values of the same name.
        if (params == null) {
            params = new HashMap<>();
        }
        // required
        params.put("pid", DeviceInfo.getClientType());
        params.put("sdkProductId", DeviceInfo.getClientType());
        params.put("actionSource", RequestConfig.getActionSource());
        params.put("coopId", DeviceInfo.getCoopId());
        // The current time in milliseconds, so each built query differs even for identical
        // parameters.
        params.put("random", String.valueOf(System.currentTimeMillis()));
        params.put("sdk_version", DeviceInfo.getSdkVersion());

        // optionals
        String deviceID = DeviceInfo.getDeviceId();
        // device_id and imei are added only when non-empty; the remaining keys are always written,
        // even when their values are null.
        if (!TextUtils.isEmpty(deviceID)) {
            params.put("device_id", deviceID);
        }

        String imei = DeviceInfo.getUserId();
        if (!TextUtils.isEmpty(imei)) {
            params.put("imei", imei);
        }

        params.put("os_version", Build.VERSION.SDK_INT);

        params.put("mobile_model", Build.MODEL);

        params.put("videoType", RequestConfig.getVideoType());

        return params;
    }
}
