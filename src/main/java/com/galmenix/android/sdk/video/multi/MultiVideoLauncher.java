/*
 * Starts MultiVideoAct from any context with the call's data bundle, adding the optional hearer
 * under the key the view model reads on init. Failures are logged and never thrown to the caller.
 */
package com.galmenix.android.sdk.video.multi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import common.log.Logger;

import com.galmenix.android.sdk.module.call.data.entity.Call;
import com.galmenix.android.sdk.module.call.multi.HHOverHearer;
import com.galmenix.android.sdk.module.video.VideoBundleFactory;

public class MultiVideoLauncher {

    private static void launchWithBundle(Context context, Bundle bundle, HHOverHearer hearer) {
        try {
            if (null != hearer) {
                bundle.putSerializable("hh.video.multi.hearer", hearer);
            }
            Intent intent = new Intent(context, MultiVideoAct.class);
            // A new task is needed when the given context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("hh_video_data", bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public static void launch(Context context, Call call, HHOverHearer hearer) {
        try {
            // A hearer whose uuid is not positive takes the call's real patient uuid; for example,
            // a uuid of 0 is replaced by realPatientUuid.
            if (null != hearer && hearer.uuid <= 0) {
                hearer.uuid = call.realPatientUuid;
            }
            Bundle bundle = VideoBundleFactory.createBundle(call);
            launchWithBundle(context, bundle, hearer);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }
}
