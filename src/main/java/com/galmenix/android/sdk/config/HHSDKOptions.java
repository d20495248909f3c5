/*
 * Carries the caller's SDK settings as public fields with defaults, plus a product id that can be
 * set only through the constructor. GalmeNixSdk.init hands it to SdkConfig.applyOptions and to
 * DeviceInfo, which copy chosen fields into static state. defaultSoundOption builds a preset for
 * sound devices.
 */
package com.galmenix.android.sdk.config;

import android.content.pm.ActivityInfo;

/**
 * Settings holder read once by SdkConfig.applyOptions during GalmeNixSdk.init; later edits to its
 * fields do not reach the values already copied into SdkConfig.
 */
public class HHSDKOptions {
    /**
     * There is no setter, so the id fixed at construction is the one init validates and SdkConfig
     * stores.
     */
    private String sdkProductId;//sdk身份标识的产品id
    /**
     * Also becomes DeviceInfo.logEnabled, and init starts DeviceInfo's logger only when this is
     * true.
     */
    public boolean isDebug = false;//日志打印：默认false，不打印
    public boolean isOpenCamera = true;
    public int mOrientation = 3;
    /**
     * If left null, SdkConfig keeps its current device type instead of resetting it.
     */
    public DeviceType mDeviceType;
    /**
     * True enables SdkConfig dev mode, which NetEnvironmental.isTest reports, and sets
     * DeviceInfo.debugEnabled; false clears dev mode on each init.
     */
    public boolean dev = false;
    public String mImei;
    /**
     * Passed to DeviceInfo only when non-empty.
     */
    public String mCoopId;
    public String mCompanySloganTip;
    public boolean useCustomRingSound = false;//默认值false
    public boolean videoDefaultFrontCamera = true;
    public boolean enablePush = true;
    public boolean enableCallErrorToast = true;
    public int deviceDefaultRotation = 0;
    public boolean enableVideoRotateInRending = true;
    public boolean useSampleRate16K_HZ = false;
    public boolean useSampleRate48K_HZ = false;
    public boolean useSoundStreamMusic = false;
    public boolean enableHighQualityMusic = false;
    public boolean enableEffectAcousticEchoCanceler = true;
    public int localRenderRotation = 0;
    public boolean isOpenEvaluation = true; //是否使用评价
    public boolean enableAddMember = true; //是否开放追加家人功能，默认true
    public boolean enableAddMemberInDoc = true;// 是否开放在问诊界面向医生追加新就诊人，默认开放
    public boolean enableMultiCall = false; //是否使用多方通话模块
    public SenderConfig mSenderConfig;
    public String messageTitle;//本地推送的消息title
    public HHPushConfig pushConfig;//推送配置
    public boolean enableVideoFullScreen = false; //是否开放全屏切换功能，默认false
    public boolean enableActivate = true; //是否显示激活二维码入口，默认true
    public boolean enableMedical = true; //默认true
    public MessageOptions messageOptions;
    public boolean enableCustomPreviewSize = false;
    public String mExtensionString;
    public boolean enableVipInfo = true;
    /**
     * The product id must be non-empty, or GalmeNixSdk.init throws IllegalArgumentException.
     */
    public HHSDKOptions(String sdkProductId) {
        this.sdkProductId = sdkProductId;
    }

    /**
     * Starts from the constructor defaults and changes three fields: the camera is turned off, the
     * orientation becomes the landscape constant instead of 3, and the device type becomes SOUND,
     * so SdkConfig.isSoundDevice returns true after init.
     */
    public static HHSDKOptions defaultSoundOption(String pId) {
        HHSDKOptions options = new HHSDKOptions(pId);
        options.isOpenCamera = false;
        options.mOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        options.mDeviceType = DeviceType.SOUND;
        return options;
    }

    public String getSdkProductId() {
        return sdkProductId;
    }
}
