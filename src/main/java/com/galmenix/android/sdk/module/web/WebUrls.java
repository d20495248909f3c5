/*
 * Builds the URLs of the SDK's H5 pages by appending a page name and its query to
 * MedicRecordUrls.getBaseUrl(), so all of them follow that base host.
 */
package com.galmenix.android.sdk.module.web;

import android.content.Context;
import android.net.Uri;

import com.galmenix.android.sdk.base.user.UserHelper;
import com.galmenix.android.sdk.module.medicRecord.MedicRecordUrls;

/**
 * H5 pages the SDK opens in its browser, on the same web host as the record pages.
 */
public final class WebUrls {
    /**
     * The archive ("档案库"): the records of the whole family.
     */
    public static String getMemberListUrl(Context context) {
        // Uses the stored user's uuid and passes true as the third argument of the record-list
        // builder.
        return MedicRecordUrls.buildRecordListUrl(context, UserHelper.getUuid(context), true);
    }

    public static String getOrderListUrl(String userId) {
        // Uri.encode escapes the id, so "a b&c" becomes "a%20b%26c" and cannot add query
        // parameters.
        return MedicRecordUrls.getBaseUrl() + "order_list?userId=" + Uri.encode(userId);
    }

    public static String getAddressListUrl(String userId) {
        return MedicRecordUrls.getBaseUrl() + "address_list?userId=" + Uri.encode(userId);
    }

    public static String getEhrDetailUrl(long patientUuid, long medicRecordId) {
        // Both ids are numbers, so they are appended without encoding.
        return MedicRecordUrls.getBaseUrl() + "ehr_detail?patientUuid=" + patientUuid + "&medicRecordId=" + medicRecordId;
    }

    public static String getDrugOrderUrl(String drugOrderId, String userToken) {
        // Both values are encoded separately, so a token containing "&" or "=" stays one
        // parameter.
        return MedicRecordUrls.getBaseUrl() + "drug_order?drugOrderId=" + Uri.encode(drugOrderId) + "&userToken=" + Uri.encode(userToken);
    }
}
