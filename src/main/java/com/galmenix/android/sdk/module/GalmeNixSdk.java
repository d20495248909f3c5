/*
 * Public facade of the SDK. init checks the options, copies them into SdkConfig and DeviceInfo,
 * then initializes DeviceInfo with the context. The record methods return URLs built by
 * MedicRecordUrls, home delegates to SDKRoute.home with a call event listener, and getVideoView
 * returns VideoViewHolder's view. The enabled switch is a separate static flag kept here.
 */
package com.galmenix.android.sdk.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galmenix.android.sdk.setting.DeviceInfo;
import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.config.Version;
import com.galmenix.android.sdk.module.call.CallManager;
import com.galmenix.android.sdk.module.medicRecord.MedicRecordUrls;
import com.galmenix.android.sdk.module.video.widget.VideoViewHolder;

/**
 * sdk function
 */
@SuppressWarnings("unused")
public class GalmeNixSdk {

    /**
     * 获取SDK版本
     *
     * @return String
     */
    public static String getVersion() {
        return SdkConfig.getSdkVersion();
    }

    /**
     * 查阅自己的诊断记录列表
     *
     * @param context context
     * @param key     imei
     * @return String
     */
    public static String fetchRecord(Context context, String key) {
        // Differs from fetchRecordWithoutTag only in passing true as the last argument.
        return MedicRecordUrls.buildRecordListUrl(context, key, true);
    }

    /**
     * 查阅自己的诊断记录列表（不带标记）
     *
     * @param context context
     * @param key     imei
     * @return String
     */
    public static String fetchRecordWithoutTag(Context context, String key) {
        return MedicRecordUrls.buildRecordListUrl(context, key, false);
    }

    /**
     * 查阅自己的诊断记录详情
     *
     * @param context  context
     * @param imei     imei
     * @param sessionId sessionId
     * @return String
     */
    public static String fetchRecordWithKey(Context context, String imei, String sessionId) {
        return MedicRecordUrls.buildRecordDetailUrl(context, imei, sessionId);
    }

    /**
     * 拉起接诊页面
     *
     * @param context       context
     * @param listener      CallEventListener
     */
    public static void home(Context context, CallManager.CallEventListener listener) {
        SDKRoute.home(context, listener);
    }

    /**
     * 初始化SDK
     *
     * @param context context
     * @param options HHSDKOptions
     */
    public static void init(Context context, HHSDKOptions options) {
        // This check sits outside the try, so a null or empty product id reaches the caller as an
        // IllegalArgumentException.
        if (options == null || TextUtils.isEmpty(options.getSdkProductId()))
            throw new IllegalArgumentException("productId is null");
        try {
            Log.i("HH","init");
            applyOptions(options);
            DeviceInfo.init(context);
        } catch (Exception e) {
            // Other failures are only logged. init returns normally, and any settings applied
            // before the exception stay in place.
            Log.e("HH", e.toString());
        }
    }

    private static void applyOptions(HHSDKOptions options) {
        if (options == null)
            return;
        SdkConfig.applyOptions(options);
        // The DeviceInfo flags mirror the options, except releaseEnabled, which is set to true on
        // every init.
        DeviceInfo.logEnabled = options.isDebug;
        DeviceInfo.setClientType(options.getSdkProductId());
        DeviceInfo.debugEnabled = options.dev;
        DeviceInfo.releaseEnabled = true;

        // Skipped when empty, so an earlier coop id is kept; the user id below is passed even when
        // null.
        if(!TextUtils.isEmpty(options.mCoopId)){
            DeviceInfo.setCoopId(options.mCoopId);
        }
        DeviceInfo.setUserId(options.mImei);
        DeviceInfo.setSdkVersion(SdkConfig.getSdkVersion());
        // Reads Version at this moment; a setCommonV call after init changes Version but does not
        // rerun this line.
        DeviceInfo.setAppVersion(Version.getVersion());

        // The logger is started only when isDebug was true.
        if (DeviceInfo.logEnabled) DeviceInfo.initLogger();
    }

    /**
     * Writes SdkConfig directly; a later init replaces the value with the options'
     * mExtensionString, even if that is null.
     */
    public static void setExtensionString(String extString){
        SdkConfig.setExtensionString(extString);
    }

    /**
     * False until setEnabled is called; within this class, only isEnabled reads it.
     */
    private static boolean enabled;

    /**
     * @param enabled true/false
     */
    public static void setEnabled(boolean enabled) {
        GalmeNixSdk.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 获取视频画面
     *
     * @return View
     */
    public static View getVideoView() {
        return VideoViewHolder.getView();
    }
}
