/*
 * Holds one process-wide flag for whether a call is in progress. Creation, reads and writes all
 * lock on the class object, so the flag reads consistently across threads.
 */
package com.galmenix.android.sdk.module.call;

public final class CallingState {
    private boolean calling = false;

    private static CallingState instance;

    private CallingState() {

    }

    public static CallingState getInstance() {
        synchronized (CallingState.class) {
            if(instance == null) {
                instance = new CallingState();
            }
            return instance;
        }
    }

    public boolean isCalling() {
        synchronized (CallingState.class) {
            return calling;
        }
    }

    public void startCalling() {
        synchronized (CallingState.class) {
            calling = true;
        }
    }

    public void stopCalling() {
        synchronized (CallingState.class) {
            calling = false;
        }
    }
}
