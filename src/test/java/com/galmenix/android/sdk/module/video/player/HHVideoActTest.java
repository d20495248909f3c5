/*
 * Plays a video through HHVideoAct with Robolectric's media player shadow. The url gets a
 * one-second media entry, the player the activity creates is captured, and the activity is started
 * through HHVideoAct.start and built from the intent that call fires. The surface is made
 * available by hand and the main looper is idled to finish preparing. The player must then be
 * started, keep playing past its end, and the hang-up control must finish the activity.
 */
package com.galmenix.android.sdk.module.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.galmenix.android.sdk.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HHVideoActTest {
    @Test
    public void playsLoopedAfterPreparedAndHangUpCloses() {
        String url = "https://video.example/card.mp4";
        Application app = RuntimeEnvironment.getApplication();
        // The shadow plays only data sources it has been told about. This entry gives a 1000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url), null),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // The create listener keeps the player the activity builds, since the test has no other
        // handle on it.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = mp);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HHVideoAct.start(host, url, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The surface comes before onResume: Robolectric's player fails on start() in Idle, which a device ignores.
        ActivityController<HHVideoAct> controller = Robolectric.buildActivity(HHVideoAct.class, intent).create();
        HHVideoAct act = controller.get();

        View connect = act.findViewById(ViewIds.connect);
        // The TextureView is found by position, as the first child of the first child of the video
        // view.
        ViewGroup container = (ViewGroup) ((ViewGroup) act.findViewById(ViewIds.video)).getChildAt(0);
        TextureView texture = (TextureView) container.getChildAt(0);
        // No real surface is ever created here, so the listener is called directly with a new
        // SurfaceTexture at 640 by 360.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 640, 360);
        // The connect view stays visible until the preparation callbacks posted to the main looper
        // have run.
        assertEquals(View.VISIBLE, connect.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, connect.getVisibility());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
        controller.start().resume();

        // Past the end it starts over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // At 1500 ms, past the 1000 ms duration, the player is still STARTED, which shows it
        // looped instead of completing.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());

        // Hang-up finishes the activity at once, with no looper idling needed.
        act.findViewById(ViewIds.hang_up).performClick();
        assertTrue(act.isFinishing());
    }
}
