// Stand-in for NetEase NIM's AVChatVideoCapturerFactory: makes the camera capturer.
package com.netease.nimlib.sdk.avchat.video;

public final class AVChatVideoCapturerFactory {
    private AVChatVideoCapturerFactory() {
    }

    public static AVChatCameraCapturer createCameraPolicyCapturer(boolean enableFlash) {
        return new AVChatCameraCapturer();
    }
}
