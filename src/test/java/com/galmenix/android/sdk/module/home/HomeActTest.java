/*
 * Checks that GalmeNixSdk.home starts HomeAct from an application context. It also checks that
 * HomeAct loads the server's cards into its list, opens SettingAct from the user menu item, and
 * finishes at once when no one is logged in. The rule starts logged out, so the first test logs in
 * before opening the screen.
 */
package com.galmenix.android.sdk.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.GalmeNixSdk;
import com.galmenix.android.sdk.module.setting.SettingAct;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void showsTheServerCardsAndOpensSettings() {
        TestServer.login();
        Application app = RuntimeEnvironment.getApplication();
        // Starting from an application context needs FLAG_ACTIVITY_NEW_TASK, which is asserted
        // below; a null listener is accepted.
        GalmeNixSdk.home(app, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        HomeAct act = Robolectric.buildActivity(HomeAct.class, intent).setup().get();
        RecyclerView list = act.findViewById(ViewIds.recycler);
        // The adapter appears once the cards arrive from the server. At that point the loading
        // view is hidden and the list holds the three cards.
        TestServer.waitFor(() -> list.getAdapter() != null);
        // The list appears after its delayed scroll to the last card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, act.findViewById(ViewIds.loading).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());

        // Choosing the user menu item opens SettingAct.
        shadowOf(act).clickMenuItem(ViewIds.user);
        assertEquals(SettingAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoggedOutUserIsToldToLogIn() {
        HomeAct act = Robolectric.buildActivity(HomeAct.class).setup().get();
        // With no login, HomeAct finishes during setup and shows the log-in toast.
        assertTrue(act.isFinishing());
        assertEquals("请先登录后使用", ShadowToast.getTextOfLatestToast());
    }
}
