// Stand-in for NetEase NIM's AVChatNetworkStats: network statistics of a user (no member is read by the SDK).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
}
