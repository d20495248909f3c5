/*
 * Builds web page URLs for the medical record list and detail pages, choosing a test or production
 * base by dev mode and passing the updateUuid query, encrypted with SecurityCipher, as the key
 * parameter.
 */
package com.galmenix.android.sdk.module.medicRecord;

import android.content.Context;
import android.text.TextUtils;

import com.galmenix.android.sdk.base.utils.MapUtils;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.request.RequestParams;
import com.netease.mobsecurity.interfacejni.SecurityCipher;

/**
 * 就诊记录path工具类
 */
public final class MedicRecordUrls {

    public static String getBaseUrl() {
        if (SdkConfig.isDevMode()) {
            return "https://test.clinic.example/patient_web/#/";
        } else {
            return "https://sec.clinic.example/patient_web/#/";
        }
    }

    public static String buildRecordListUrl(Context context, String uuid, Boolean familyAll) {
        // An empty uuid yields a message string instead of a URL, so callers cannot treat the
        // result as always loadable.
        if (TextUtils.isEmpty(uuid)) return "error: token is null";

        // familyAll adds memberType=all to the query before encryption; it is a boxed Boolean, so
        // a null value throws on unboxing.
        String query = RequestParams.buildQuery(familyAll
                ? MapUtils.of("updateUuid", uuid, "memberType", "all")
                : MapUtils.of("updateUuid", uuid));
        SecurityCipher cipher = new SecurityCipher(context);
        String result = cipher.getWBEncryptString(query);
        return getBaseUrl() + "record_list?key=" + result;
    }

    public static String buildRecordDetailUrl(Context context, String uuid, String medicUuId) {
        if (TextUtils.isEmpty(uuid)) return "error: token is null";
        if (TextUtils.isEmpty(medicUuId)) return "error:medicId is null";

        String query = RequestParams.buildQuery(MapUtils.of("updateUuid", uuid));
        SecurityCipher cipher = new SecurityCipher(context);
        String result = cipher.getWBEncryptString(query);
        // Only updateUuid is encrypted; medicUuId is appended as a plain followTime parameter
        // after the key.
        return getBaseUrl() + "record_detail?key=" + result + "&followTime=" + medicUuId;
    }

}
