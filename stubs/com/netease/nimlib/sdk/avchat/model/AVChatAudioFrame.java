// Stand-in for NetEase NIM's AVChatAudioFrame: an audio frame (no member is read by the SDK).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
}
