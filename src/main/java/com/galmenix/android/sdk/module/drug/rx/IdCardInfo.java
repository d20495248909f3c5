/*
 * Holds identity fields for a real-name submission and the request that posts them to the
 * save-ID-card path. buildParams turns null fields into empty strings and writes them back, so
 * every key is always sent.
 */
package com.galmenix.android.sdk.module.drug.rx;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.base.model.HHEmptyModel;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.utils.MapUtils;
import com.galmenix.android.sdk.core.request.net.BaseRequest;

import java.lang.reflect.Type;
import java.util.HashMap;

class IdCardInfo {
    String idCard = null;
    long informationId = 0;
    String memberUserToken = null;
    String name = null;
    String phoneNum = null;

    HashMap<String, Object> buildParams() {
        // TextUtils.isEmpty is true for null too, so this check covers the null case like the
        // lines below.
        if(TextUtils.isEmpty(idCard)) idCard = "";
        if(memberUserToken == null) memberUserToken = "";
        if(name == null) name = "";
        if(phoneNum == null) phoneNum = "";
        HashMap<String, Object> params = MapUtils.create("idCard", idCard,
                "informationId", informationId,
                "memberUserToken", memberUserToken,
                "name", name);
        params.put("phoneNum", phoneNum);
        return params;
    }

    /**
     * The response is parsed as an HHModel wrapping HHEmptyModel, so success carries no data;
     * building the request mutates the given info through buildParams.
     */
    public static class SaveIdCardRequest extends BaseRequest<HHEmptyModel> {
        public SaveIdCardRequest(IdCardInfo info) {
            super(info.buildParams(), null);
        }

        @Override
        public Type getType() {
            return new TypeToken<HHModel<HHEmptyModel>>() {
            }.getType();
        }

        @Override
        public String getUrl() {
            return "/user/saveIdCard";
        }
    }
}
