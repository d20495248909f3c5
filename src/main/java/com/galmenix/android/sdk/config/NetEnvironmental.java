/*
 * Reports the test environment from SdkConfig's dev mode, which HHSDKOptions.dev sets.
 */
package com.galmenix.android.sdk.config;

public class NetEnvironmental {

    public static boolean isTest() {
       return SdkConfig.isDevMode();
    }
}
