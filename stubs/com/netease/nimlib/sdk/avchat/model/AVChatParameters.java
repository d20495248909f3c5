// Stand-in for NetEase NIM's AVChatParameters: engine settings by key.
package com.netease.nimlib.sdk.avchat.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores settings by key; this stub never reads them back.
 */
public class AVChatParameters {
    public static final String KEY_SESSION_MULTI_MODE_USER_ROLE = "session_multi_mode_user_role";
    public static final String KEY_VIDEO_FIXED_CROP_RATIO = "video_fixed_crop_ratio";
    public static final String KEY_SERVER_VIDEO_RECORD = "server_video_record";
    public static final String KEY_SERVER_AUDIO_RECORD = "server_audio_record";

    private final Map<String, Object> values = new HashMap<>();

    public void set(String key, Object value) {
        values.put(key, value);
    }
}
