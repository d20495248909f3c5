/*
 * Shared helpers for the call pickers: a confirmation before editing a member's details, and the
 * protocol tip that opens the agreement page in the SDK browser.
 */
package com.galmenix.android.sdk.module.call.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.StringRes;
import com.galmenix.android.sdk.StyleIds;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.account.HHUserPro;

public final class CallDialogUtils {

    /**
     * Non-cancelable, so the user must choose; confirming dismisses the dialog and then routes to
     * member editing.
     */
    public static void showEditMemberDialog(Context context, HHUserPro user) {
        try {
            new AlertDialog.Builder(context, StyleIds.hh_sdk_dialog).setMessage(StringRes.hh_alert_edit_member)
                    .setNegativeButton(StringRes.hh_cancel, (dlg, which) -> {
                        dlg.dismiss();
                    })
                    .setPositiveButton(StringRes.hh_alert_edit_confirm, (dlg, which) -> {
                        dlg.dismiss();
                        SDKRoute.editMember(context, user);
                    })
                    .setCancelable(false).show();
        } catch (Exception e) {
            // If the dialog cannot be built or shown, goes straight to editing without
            // confirmation.
            Logger.d(e.getMessage(), new Object[0]);
            SDKRoute.editMember(context, user);
        }
    }

    /**
     * Used by both CallDialog and CallHomePopup; a null view is ignored.
     */
    static void setupProtocolTips(TextView textView) {
        if (textView != null) {
            textView.setText(StringRes.hh_call_protocol_str);
            textView.setOnClickListener(view -> SDKRoute.browser(view.getContext(),
                    "https://agreement.example/patient_web/agreement/index.html"));
        }
    }
}
