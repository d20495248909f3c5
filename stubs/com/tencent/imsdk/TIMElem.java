// Stand-in for Tencent IM (com.tencent.imsdk), whose AAR holds a native engine for Android devices and needs Tencent's cloud:
// the base of a message element.
package com.tencent.imsdk;

public abstract class TIMElem {
}
