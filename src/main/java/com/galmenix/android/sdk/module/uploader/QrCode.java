package com.galmenix.android.sdk.module.uploader;

/**
 * Reply of /order/getQrCode: the page an order's QR code points at.
 */
public class QrCode {
    public String orderId;
    public String url;
}
