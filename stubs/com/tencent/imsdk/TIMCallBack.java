// Stand-in for Tencent IM (com.tencent.imsdk), whose AAR holds a native engine for Android devices and needs Tencent's cloud:
// the result of an action.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
