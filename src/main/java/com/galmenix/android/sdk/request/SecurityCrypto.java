/*
 * Wraps a SecruityInfo held by one lazily created singleton, encrypting strings sent to the server
 * and decrypting those received. init sets it from a given context; otherwise encrypt and decrypt
 * create it on first use from RequestQueueHolder.appContext, so the request queue must exist
 * first.
 */
package com.galmenix.android.sdk.request;

import android.content.Context;
import android.util.Log;

import com.netease.mobsecurity.interfacejni.SecruityInfo;

public class SecurityCrypto {

    private  SecruityInfo  securityInfo;

    private static SecurityCrypto  instance;

    public static SecurityCrypto getInstance(){
        synchronized (SecurityCrypto.class){
            if(instance == null){
                instance = new SecurityCrypto();
            }
            return instance;
        }
    }

    //加密
    public String encrypt(String data) {
        // Null or empty input, or no context to create the helper, gives an empty string.
        if(data == null || data.isEmpty()) return "";


        if(securityInfo == null)
        {
            Log.e("HHSecurityInfo","mInfo 是空的============");
            if(RequestQueueHolder.appContext == null) return "";

            securityInfo = new SecruityInfo(RequestQueueHolder.appContext);

        }
        return securityInfo.encryptStringToServer(data);
    }

    //解密
    public String decrypt(String data) {
        // Null or empty input returns null, while a missing context returns an empty string, which
        // ApiRequest then fails to parse.
        if(data == null || data.isEmpty()) return null;

        if(securityInfo == null)
        {
            Log.e("HHSecurityInfo","mInfo 是空的============");
            if(RequestQueueHolder.appContext == null) return "";

            securityInfo = new SecruityInfo(RequestQueueHolder.appContext);
        }
        return  securityInfo.decryptStringFromServer(data);
    }


    public void init(Context context)
    {
        securityInfo = new SecruityInfo(context);
    }
}
