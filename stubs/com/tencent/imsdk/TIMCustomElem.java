// Stand-in for Tencent IM (com.tencent.imsdk), whose AAR holds a native engine for Android devices and needs Tencent's cloud:
// an element carrying the app's own bytes.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }
}
