/*
 * Forwards phone call state changes to the PhoneCallStateObserver singleton, passing on the state
 * string from the broadcast.
 */
package com.galmenix.android.sdk.module.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Hands the system's phone-state broadcast to PhoneCallStateObserver.
 */
public class PhoneStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; a missing state extra is passed on as null.
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            PhoneCallStateObserver.getInstance().onCallStateChanged(intent.getStringExtra(TelephonyManager.EXTRA_STATE));
        }
    }
}
