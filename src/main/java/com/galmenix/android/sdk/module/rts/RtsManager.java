/*
 * Keeps one process-wide RtsManager, created lazily inside a lock on the class; setObserver is
 * where RtsSession registers itself (add true) or removes itself.
 */
package com.galmenix.android.sdk.module.rts;

import com.galmenix.android.sdk.module.rts.callback.RtsObserver;

public class RtsManager {
    private static RtsManager instance;

    private RtsManager(){}

    public static RtsManager getInstance(){
        synchronized (RtsManager.class){
            if(instance == null){
                instance = new RtsManager();
            }
        }
        return instance;
    }

    public void setObserver(RtsObserver observer, boolean add){

    }
}
