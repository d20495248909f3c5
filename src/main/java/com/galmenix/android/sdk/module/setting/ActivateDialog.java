/*
 * Shows a dialog with one text field for an activation code and posts the trimmed code to
 * /user/activate through RequestManager. The positive button's click listener is set after show,
 * so a click does not close the dialog. An empty code only shows the hint, and a sent request
 * shows a progress indicator. Success shows a message and dismisses the dialog. Failure shows the
 * error text and leaves the dialog open for another try.
 */
package com.galmenix.android.sdk.module.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.StringRes;
import com.galmenix.android.sdk.StyleIds;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.utils.MapUtils;
import com.galmenix.android.sdk.core.request.net.BaseRequest;
import com.galmenix.android.sdk.core.request.net.RequestManager;
import com.galmenix.android.sdk.request.ErrorMessages;
import com.galmenix.android.sdk.uikit.widget.HintDialog;

import java.lang.reflect.Type;

/**
 * The "激活码激活" row: the code typed here is posted to the server, which accepts or refuses it.
 * The dialog stays open until a code is accepted or the user cancels.
 */
public final class ActivateDialog {
    public static void show(Context context) {
        EditText input = new EditText(context);
        input.setHint(StringRes.hh_activate_hint);
        input.setSingleLine();
        HintDialog hint = new HintDialog();
        // The positive button gets a null listener here and its real one after show, because
        // AlertDialog only has buttons once it is shown.
        AlertDialog dialog = new AlertDialog.Builder(context, StyleIds.hh_sdk_dialog)
                .setTitle(StringRes.hh_activate_title)
                .setView(input)
                .setNegativeButton(StringRes.hh_cancel, null)
                .setPositiveButton(StringRes.hh_activate_ok, null)
                .show();
        // Setting the button's own click listener bypasses the automatic dismiss that a builder
        // listener would trigger.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String code = input.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                hint.showMessage(context, context.getString(StringRes.hh_activate_hint));
                return;
            }
            hint.showProgress(context);
            RequestManager.execute(context, new ActivateRequest(code), data -> {
                hint.dismissProgress(context);
                hint.showMessage(context, context.getString(StringRes.hh_activate_success));
                dialog.dismiss();
            }, error -> {
                hint.dismissProgress(context);
                hint.showMessage(context, ErrorMessages.getErrorMessage(error));
            });
        });
    }

    private static class ActivateRequest extends BaseRequest<Object> {
        ActivateRequest(String code) {
            // The request body holds only the code field.
            super(MapUtils.create("code", code), null);
        }

        @Override
        public Type getType() {
            // An anonymous TypeToken subclass keeps the full generic type HHModel<Object> for
            // parsing; the reply's data is not read.
            return new TypeToken<HHModel<Object>>(){}.getType();
        }

        @Override
        public String getUrl() {
            return "/user/activate";
        }
    }
}
