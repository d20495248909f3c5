// Stand-in for NetEase nrtc's VideoFrame: a video frame (no member is read by the SDK).
package com.netease.nrtc.sdk.video;

public class VideoFrame {
}
