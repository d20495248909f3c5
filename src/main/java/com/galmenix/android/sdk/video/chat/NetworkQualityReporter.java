/*
 * Decides for each TRTC quality callback whether the network is bad enough to report, counting bad
 * readings over the lifetime of one instance. Readings of 3 or above count as bad. The count never
 * resets, so after four bad readings every further one returns true without writing a log record.
 */
package com.galmenix.android.sdk.video.chat;

import android.content.Context;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.module.video.data.Log;
import com.tencent.trtc.TRTCCloudDef;

/**
 * 用来处理网络质量的汇报
 * 1. 首次差的不上报
 * 2. 累计五次及以上不再上报，直接返回 true
 */
public class NetworkQualityReporter {
    private int badQualityCount = 0;
    private Context context;

    public NetworkQualityReporter(Context context) {
        this.context = context;
    }

    public boolean reportQuality(String orderId, TRTCCloudDef.TRTCQuality quality) {
        if (quality == null) {
            return false;
        }

        int qualityValue = quality.quality;
        if (qualityValue < 3) {
            Logger.d("net quality is ok");
            return false;
        }

        badQualityCount++;

        if (badQualityCount >= 5) {
            return true;
        }

        if (badQualityCount == 1) {
            Logger.d("skip report in first");
            return false;
        }

        Log.NetInfo info = new Log.NetInfo(qualityValue);
        Log.record(context, orderId, info);
        return true;
    }
}
