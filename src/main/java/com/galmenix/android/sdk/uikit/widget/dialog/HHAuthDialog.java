/*
 * Builds a non-cancelable two-button alert whose buttons forward to View.OnClickListener callbacks
 * held by the builder. build() creates the dialog first and adds the buttons afterwards, each
 * wired through run(), which looks up the button itself so the listener receives a real View.
 */
package com.galmenix.android.sdk.uikit.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.galmenix.android.sdk.StringRes;

/**
 * Asks the user to agree before the order continues on the ele.me site. Either button closes the
 * dialog and then runs its listener with the button as the view.
 */
public class HHAuthDialog {

    public static class Builder {
        private final Context context;
        private View.OnClickListener cancelListener;
        private View.OnClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            confirmListener = listener;
            return this;
        }

        public Dialog build() {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(StringRes.hh_auth_title)
                    .setMessage(StringRes.hh_auth_message)
                    .setCancelable(false)
                    .create();
            // The lambdas read the builder's listener fields when a button is tapped, not when
            // build() runs, so a listener set after build() still takes effect; with a null
            // listener the button only closes the dialog.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(StringRes.hh_cancel), (d, which) -> run(d, which, cancelListener));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(StringRes.hh_auth_confirm), (d, which) -> run(d, which, confirmListener));
            return dialog;
        }

        /**
         * The cast holds because d is always the dialog made in build(), and getButton(which)
         * returns the Button for the BUTTON_NEGATIVE or BUTTON_POSITIVE it was called for.
         */
        private static void run(DialogInterface d, int which, View.OnClickListener listener) {
            if (listener != null) listener.onClick(((AlertDialog) d).getButton(which));
        }
    }
}
