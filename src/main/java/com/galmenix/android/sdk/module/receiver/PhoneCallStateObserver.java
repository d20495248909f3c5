/*
 * Tracks the phone call state from the TelephonyManager extra-state strings and tells one listener
 * when a call goes off-hook. onCallStateChanged maps each string to a phase and a state. An
 * off-hook is classed as outgoing or answered by the phase recorded just before it.
 * notifyCallStarted then fires only for those two states. A single lazily built instance holds the
 * phase, state and listener.
 */
package com.galmenix.android.sdk.module.receiver;

import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneCallStateObserver {
    public static PhoneCallStateObserver getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public interface CallStateListener {
        void onCallStarted();
    }

    /**
     * Phase of the last recognised event: 0 idle, 1 ringing, 2 off-hook.
     */
    private int callPhase = 0;
    private PhoneCallStateEnum state = PhoneCallStateEnum.IDLE;
    private CallStateListener listener;

    private static class InstanceHolder {
        public static final PhoneCallStateObserver INSTANCE = new PhoneCallStateObserver();
    }

    private void notifyCallStarted() {
        if (state == PhoneCallStateEnum.DIALING_IN || state == PhoneCallStateEnum.DIALING_OUT) {
            if (listener != null) {
                listener.onCallStarted();
            }
        }
    }

    public enum PhoneCallStateEnum {
        IDLE,
        INCOMING_CALL,
        DIALING_OUT,
        DIALING_IN,
    }

    /**
     * Only one listener is held, so a new one replaces the old; passing isSet false clears it
     * whatever listener is given.
     */
    public void setListener(CallStateListener listener, boolean isSet) {
        if (!isSet) {
            this.listener = null;
            return;
        }
        this.listener = listener;
    }

    public void onCallStateChanged(String current) {
        Log.i("PhoneCallStateObserver", "onCallStateChanged, now state =" + current);
        // Resetting first means an unrecognised string, or an off-hook while already in phase 2,
        // ends as IDLE and fires no notification.
        state = PhoneCallStateEnum.IDLE;
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(current)) {
            callPhase = 0;
            state = PhoneCallStateEnum.IDLE;
        } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(current)) {
            callPhase = 1;
            state = PhoneCallStateEnum.INCOMING_CALL;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(current))
        {
            // The phase before off-hook tells whether the call was placed or answered
            int previousPhase = callPhase;
            callPhase = 2;
            // Example: RINGING then OFFHOOK gives phase 1 and DIALING_IN, while IDLE then OFFHOOK
            // gives phase 0 and DIALING_OUT.
            if(previousPhase == 0)
            {
                state = PhoneCallStateEnum.DIALING_OUT;
            }
            else if(previousPhase == 1)
            {
                state = PhoneCallStateEnum.DIALING_IN;
            }
        }

        notifyCallStarted();
    }
}
