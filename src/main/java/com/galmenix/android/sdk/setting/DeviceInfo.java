/*
 * Holds process-wide client identity and version values in static fields that request-building
 * code can read. Getters fall back to fixed defaults when no value has been set. The device id is
 * computed once, when the class loads, from Build fields. init prepares the crypto and user
 * helpers from a Context, and initLogger configures console logging output.
 */
package com.galmenix.android.sdk.setting;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import com.galmenix.android.sdk.base.user.UserHelper;
import com.galmenix.android.sdk.setting.request.LogSettings;
import com.galmenix.android.sdk.request.SecurityCrypto;

import java.util.UUID;

public class DeviceInfo {

    public static boolean releaseEnabled;
    public static boolean debugEnabled = false;

    private static String appVersion;
    private static String userId;
    private static String coopId;
    /**
     * Computed during class initialization, so it is fixed for the life of the process.
     */
    private static String deviceId = buildDeviceId();
    private static String clientType;
    private static String sdkVersion;
    public static boolean logEnabled = false;

    public static String getAppVersion() {
        // Falls back to the SDK version, so an unset app version reports the SDK's.
        if (TextUtils.isEmpty(appVersion)) {
            return getSdkVersion();
        }
        return appVersion;
    }

    public static void init(Context context) {
        SecurityCrypto.getInstance().init(context);
        UserHelper.init(context);
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static String getCoopId() {
        // The default is written into the field, so later calls return it until setCoopId replaces
        // it; setting null or "" brings the default back on the next call.
        if (TextUtils.isEmpty(coopId)) {
            coopId = "coopId";
        }
        return coopId;
    }

    public static void setCoopId(String coopId) {
        DeviceInfo.coopId = coopId;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setUserId(String userId) {
        DeviceInfo.userId = userId;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setClientType(String clientType) {
        DeviceInfo.clientType = clientType;
    }

    public static String getClientType() {
        if (TextUtils.isEmpty(clientType)) {
            // Same lazy default as getCoopId: stored once, then returned until replaced.
            clientType = "3001";
        }
        return clientType;
    }

    public static void setSdkVersion(String version) {
        sdkVersion = version;
    }

    public static String getSdkVersion() {
        // Unlike the getters above, this default is returned without being stored.
        if (TextUtils.isEmpty(sdkVersion)) return "2.6.0";
        return sdkVersion;
    }

    public static void setLogTag(String tag) {
        LogSettings.setTag(tag);
    }

    private static String buildDeviceId() {
        // The leading "" makes each term a string, so the result is seven digits: each field's
        // length mod 10; for example a BOARD of length 12 contributes "2".
        String shortDeviceId = "" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10;

        String serial;
        try {
            // SERIAL is read by reflection; a missing field, a denied read or a null value
            // (toString throws) all fall through to the catch branch.
            serial = Build.class.getField("SERIAL").get(null).toString();

            // The hash of the digit string fills the UUID's high 64 bits and the serial's hash the
            // low 64 bits, each int sign-extended to a long, so the same device fields give the
            // same id on each launch.
            return new UUID(shortDeviceId.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            serial = "serial"; // 随便一个初始化
            return new UUID(shortDeviceId.hashCode(), serial.hashCode()).toString();
        }
    }

    /**
     * Output omits thread info and prints zero method-stack lines, so each message appears without
     * a call trace.
     */
    public static void initLogger(){
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        builder.showThreadInfo(false);
        builder.methodCount(0);
        PrettyFormatStrategy loggerConfig = builder.build();
        Logger.addLogAdapter(new AndroidLogAdapter(loggerConfig));
    }
}
