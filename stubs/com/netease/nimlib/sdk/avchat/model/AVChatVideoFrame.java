// Stand-in for NetEase NIM's AVChatVideoFrame: a video frame (no member is read by the SDK).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
}
