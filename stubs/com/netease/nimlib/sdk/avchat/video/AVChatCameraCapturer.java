// Stand-in for NetEase NIM's camera capturer: there is no camera here, it only stands for one.
package com.netease.nimlib.sdk.avchat.video;

public class AVChatCameraCapturer {
    AVChatCameraCapturer() {
    }
}
