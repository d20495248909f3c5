// Stand-in for Tencent TRTC's TRTCCloudListener: the room events TRTCCloud reports.
package com.tencent.trtc;

public abstract class TRTCCloudListener {
    /** result > 0: time taken to enter in ms; result < 0: an error code. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, java.util.ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }
}
