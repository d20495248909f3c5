/*
 * Process-wide static settings read across the SDK, filled from HHSDKOptions by applyOptions and
 * partly changeable later through setters and public fields. Because everything is static, all
 * callers share one configuration. A second applyOptions overwrites most values, but a null device
 * type or an empty product id keeps the previous one. Device-type queries repair a null deviceType
 * to NORMAL before comparing, so assigning null to the public field does not make them throw.
 */
package com.galmenix.android.sdk.config;

import android.text.TextUtils;

public class SdkConfig {
    /**
     * Starts as "3001" and changes only to a non-empty id; Version.setCommonV compares against the
     * current value.
     */
    private static String productId = "3001"; //保存了SDK当前的产品渠道
    /**
     * Private, and changed only through enableDevMode and clearDevMode.
     */
    private static boolean devMode;
    public static boolean debug;
    public static DeviceType deviceType = DeviceType.NORMAL;
    public static int orientation = 3;
    public static boolean useCustomRingSound;
    public static boolean enableCallErrorToast = true;
    public static boolean useSampleRate16K = false;
    public static boolean useSoundStreamMusic = false;
    public static int localRenderRotation = 0;
    public static boolean enableCallSession = true; //是否使用医生评价功能
    public static boolean enableAddMember = true; //是否开放追加家人功能，默认true
    public static boolean enableMultiCall = false; //是否使用多方通话功能
    public static String companySloganTip;
    public static String messageTitle;
    public static MessageOptions messageOptions;
    public static boolean enableVideoFullScreen = false; //是否开放全屏切换功能，默认false
    public static boolean enableActivate = true; //是否显示激活二维码入口，默认true
    public static boolean enableMedical = true;
    public static boolean enableCustomPreviewSize = false;
    private static String extensionString;
    public static boolean enableVipInfo = true;
    public static boolean enableAddMemberInDoc = true;

    public static void clearDevMode() {
        devMode = false;
    }

    public static void applyOptions(HHSDKOptions options) {
        // Sets dev mode both ways, so re-initializing with dev false turns it off again.
        if (options.dev) enableDevMode(); else clearDevMode();
        setProductId(options.getSdkProductId());
        debug = options.isDebug;
        //config device config
        if (options.mDeviceType != null) {
            deviceType = options.mDeviceType;
        }
        orientation = options.mOrientation;
        useCustomRingSound = options.useCustomRingSound;
        // The options' evaluation switch is stored under the call-session name.
        setEnableCallSession(options.isOpenEvaluation);
        enableCallErrorToast = options.enableCallErrorToast;
        useSoundStreamMusic = options.useSoundStreamMusic;
        localRenderRotation = options.localRenderRotation;
        enableAddMember = options.enableAddMember;
        enableMultiCall = options.enableMultiCall;
        companySloganTip = options.mCompanySloganTip;
        messageTitle = options.messageTitle;
        setExtensionString(options.mExtensionString);
        enableVideoFullScreen = options.enableVideoFullScreen;
        enableActivate = options.enableActivate;
        enableMedical = options.enableMedical;
        messageOptions = options.messageOptions;
        enableCustomPreviewSize = options.enableCustomPreviewSize;
        enableVipInfo = options.enableVipInfo;
        enableAddMemberInDoc = options.enableAddMemberInDoc;
    }

    public static void setExtensionString(String extString){
        extensionString = extString;
    }

    public static void setEnableCallSession(boolean isOpen){
        enableCallSession = isOpen;
    }
    public static boolean isSoundDevice() {
        // Writes NORMAL back into the field, so a null set by a caller is replaced on the first
        // query.
        if (deviceType == null) deviceType = DeviceType.NORMAL;
        return deviceType == DeviceType.SOUND;
    }

    public static boolean isTvDevice() {
        if (deviceType == null) deviceType = DeviceType.NORMAL;
        return deviceType == DeviceType.TV;
    }

    /**
     * Fixed string that Version uses as its starting value and GalmeNixSdk passes to DeviceInfo.
     */
    public static String getSdkVersion() {
        return "2.8.0";
    }

    public static DeviceType getDeviceType() {
        if (deviceType == null) deviceType = DeviceType.NORMAL;
        return deviceType;
    }

    public static boolean isDevMode() {
        return devMode;
    }

    public static void enableDevMode() {
        devMode = true;
    }

    public static String getProductId() {
        return productId;
    }

    public static void setProductId(String productId) {
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the stored id
        // unchanged.
        if (!TextUtils.isEmpty(productId)) SdkConfig.productId = productId;
    }

    public static String getExtensionString(){
        return extensionString;
    }

    /**
     * Always false on TV devices. Otherwise it follows enableAddMember.
     */
    public static boolean canAddMember() {
        if (SdkConfig.isTvDevice()) {
            return false;
        }
        return SdkConfig.enableAddMember;
    }
}
