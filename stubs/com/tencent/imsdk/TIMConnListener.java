// Stand-in for Tencent IM (com.tencent.imsdk), whose AAR holds a native engine for Android devices and needs Tencent's cloud:
// told about the connection.
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
