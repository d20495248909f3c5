/*
 * Background thread that terminate stops by interrupting it.
 */
package com.galmenix.android.sdk.module.rts;

public class RtsWorker extends Thread{
    void terminate(){
        interrupt();
    }
}
