package com.galmenix.android.sdk.module.rts;

public class RtsWorker extends Thread{
    void terminate(){
        // Always fails; no worker is ever created, so this is never reached.
        throw null;
    }
}
