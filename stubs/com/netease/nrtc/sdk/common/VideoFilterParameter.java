// Stand-in for NetEase nrtc's VideoFilterParameter: settings of a frame filter (no member is read by the SDK).
package com.netease.nrtc.sdk.common;

public class VideoFilterParameter {
}
