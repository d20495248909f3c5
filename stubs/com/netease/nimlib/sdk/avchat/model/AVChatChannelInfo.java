// Stand-in for NetEase NIM's AVChatChannelInfo: a created room (no member is read by the SDK).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatChannelInfo {
}
