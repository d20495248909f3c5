// Stand-in for Tencent TRTC's TRTCCloudDef: the parameter and state types the SDK passes around.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
    }

    public static class TRTCQuality {
        /** 0 unknown, 1 best .. 6 down. */
        public int quality;
    }
}
