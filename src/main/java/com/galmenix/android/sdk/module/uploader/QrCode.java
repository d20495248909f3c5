/*
 * VideoAct's TV and tablet overlays display url; orderId is not read there.
 */
package com.galmenix.android.sdk.module.uploader;

/**
 * Reply of /order/getQrCode: the url of the order's QR code image.
 */
public class QrCode {
    public String orderId;
    public String url;
}
