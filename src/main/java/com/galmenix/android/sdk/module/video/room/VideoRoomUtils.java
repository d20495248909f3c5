/*
 * Decides from the screen's context whether the doctor may be changed. Any context that is not a
 * VideoAct, such as an application context, allows the change.
 */
package com.galmenix.android.sdk.module.video.room;

import android.content.Context;

import com.galmenix.android.sdk.module.video.VideoAct;

public class VideoRoomUtils {
    /**
     * A call the doctor placed stays with that doctor; only a call the user placed can move to
     * another one.
     */
    public static boolean cannotChangeDoctor(Context context) {
        return context instanceof VideoAct && ((VideoAct) context).isDoctorCall();
    }
}
