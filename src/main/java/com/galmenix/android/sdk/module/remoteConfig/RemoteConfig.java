/*
 * Holds switches sent by the server; isBuyDrug stays false when it is not set.
 */
package com.galmenix.android.sdk.module.remoteConfig;

/**
 * Switches the server sends for this product.
 */
public class RemoteConfig {
    public boolean isBuyDrug;
}
