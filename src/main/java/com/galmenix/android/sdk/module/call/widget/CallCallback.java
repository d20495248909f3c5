/*
 * Receives the outcome of a member pick for a call: cancel, select or edit by uuid or user object,
 * and dismissal.
 */
package com.galmenix.android.sdk.module.call.widget;

import com.galmenix.android.sdk.module.account.HHUserPro;

public interface CallCallback {
    void onCancel();

    void onSelectUuid(long uuid);

    void onSelectUser(HHUserPro user);

    void onEditUuid(long uuid);

    void onEditUser(HHUserPro user);

    void onDismiss();
}
