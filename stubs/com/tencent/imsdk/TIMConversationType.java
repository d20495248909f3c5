// Stand-in for Tencent IM (com.tencent.imsdk), whose AAR holds a native engine for Android devices and needs Tencent's cloud:
// conversation kinds.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C
}
