/*
 * Shows one reusable, non-cancelable loading dialog and short toasts. The dialog holds a bare
 * ProgressBar and needs a live Activity; any other context, or an Activity that is finishing, gets
 * no dialog. dismiss closes it and drops it, so the next show builds a new one. The message
 * methods only toast and ignore null contexts or empty messages. All the alias methods forward to
 * these three.
 */
package com.galmenix.android.sdk.uikit.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galmenix.android.sdk.base.utils.ActivityUtils;

/**
 * One loading spinner and one short message. The show/showLoading/showProgress names all open the
 * spinner, dismiss/hideLoading/hideProgress/dismissProgress close it, and the message forms show a
 * toast. The spinner needs an Activity; other contexts get the messages only.
 */
public class HintDialog {
    /**
     * Null until the first show, and null again after dismiss.
     */
    private Dialog loading;

    public void show(Context context) {
        // A non-Activity or finishing context returns here without creating a dialog.
        if (!(context instanceof Activity) || ActivityUtils.isFinishing(context)) return;
        if (loading == null) {
            loading = new Dialog(context);
            loading.setContentView(new ProgressBar(context));
            // Back and outside touches cannot close it; only dismiss does.
            loading.setCancelable(false);
            if (loading.getWindow() != null) {
                // The transparent window background leaves only the spinner visible.
                loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // Repeated shows reuse the one dialog and never stack a second one.
        if (!loading.isShowing()) loading.show();
    }

    public void dismiss(Context context) {
        try {
            if (loading != null && loading.isShowing()) loading.dismiss();
        } catch (Exception ignored) {
            // the window may already be gone with its activity
        }
        // Cleared even when dismiss threw, so the next show builds a dialog for its own context.
        loading = null;
    }

    public void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) return;
        // The application context lets the toast outlive the calling screen.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showLoading(Context context) {
        show(context);
    }

    public void showProgress(Context context) {
        show(context);
    }

    public void hideLoading(Context context) {
        dismiss(context);
    }

    public void hideProgress(Context context) {
        dismiss(context);
    }

    public void dismissProgress(Context context) {
        dismiss(context);
    }

    public void showTip(Context context, String message) {
        show(context, message);
    }

    public void showMessage(Context context, String message) {
        show(context, message);
    }

    public void showError(Context context, String message) {
        show(context, message);
    }
}
