/*
 * Opens Ele pages in the SDK browser. One goes straight to the order site; the other first shows
 * an auth dialog whose cancel and confirm both return to the message screen, with confirm then
 * also opening the given URL.
 */
package com.galmenix.android.sdk.module.drug.ele;

import android.content.Context;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.base.utils.ActivityUtils;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.uikit.widget.dialog.HHAuthDialog;

public class EleNavigator {
    public static void openEleSite(Context context) {
        SDKRoute.browser(context, "https://h5.ele.me/order");
    }

    public static void openEleOrder(Context context, String url) {
        try {
            // No dialog is built for a finishing activity.
            if (ActivityUtils.isFinishing(context)) return;
            HHAuthDialog.Builder builder = new HHAuthDialog.Builder(context);
            builder.setCancelListener(v -> SDKRoute.backMessage(context));
            builder.setConfirmListener(v -> {
                SDKRoute.backMessage(context);
                SDKRoute.browser(context, url);
            });
            builder.build().show();
        } catch (Exception e) {
            Logger.d("");
        }
    }
}
