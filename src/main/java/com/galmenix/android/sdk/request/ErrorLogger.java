/*
 * Forwards codes and messages, such as ApiRequest's 401 responses, to one static callback; without
 * one they are dropped.
 */
package com.galmenix.android.sdk.request;

public class ErrorLogger {
    private static LogCallback listener;

    public static void setLogCallback(LogCallback callback) {
        listener = callback;
    }

    static void log(int code,String message){
        if(listener!=null){
            listener.onLog(code,message);
        }
    }
}
