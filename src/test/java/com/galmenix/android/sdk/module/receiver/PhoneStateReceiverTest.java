/*
 * Checks that an off-hook phone-state broadcast reaches the listener set on
 * PhoneCallStateObserver. The broadcast goes through the receiver class the manifest declares,
 * which the test finds through the package manager and invokes by reflection.
 */
package com.galmenix.android.sdk.module.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {
    @Test
    public void offHookBroadcastStartsACall() throws Exception {
        boolean[] started = new boolean[1];
        // The listener writes into a one-element array because a lambda can only change state
        // through an effectively final reference.
        PhoneCallStateObserver.getInstance().setListener(() -> started[0] = true, true);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK);
        // Robolectric does not deliver to manifest receivers, so the one the manifest names gets it here.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one receiver must match the intent, so the reflective call cannot pick the wrong
        // class. That call needs a public no-argument constructor.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
        assertTrue(started[0]);
    }
}
