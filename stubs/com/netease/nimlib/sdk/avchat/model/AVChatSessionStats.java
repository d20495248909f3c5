// Stand-in for NetEase NIM's AVChatSessionStats: statistics of a session (no member is read by the SDK).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatSessionStats {
}
