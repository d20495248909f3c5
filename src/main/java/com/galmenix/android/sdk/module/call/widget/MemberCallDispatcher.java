/*
 * Maps a tapped list position to a member and chooses which CallCallback method reports it.
 * Position 0 is the account owner in members.user, and position n is memberList entry n-1. With
 * multiCall the chosen member must be an account; otherwise the choice is reported by uuid or by
 * user, depending on whether details are missing.
 */
package com.galmenix.android.sdk.module.call.widget;

import android.content.Context;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.StringRes;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.module.call.CallingState;
import com.galmenix.android.sdk.module.member.data.Members;
import com.galmenix.android.sdk.uikit.widget.HintDialog;

public class MemberCallDispatcher {
    public static void dispatchCallResult(Context context, int position, Members members, boolean multiCall, CallCallback callback) {
        try {
            HHUserPro user = null;
            // Self-invite is refused in multi-call mode; a null Members here yields no user and no
            // callback.
            if (position == 0) {
                if (multiCall) { // 合并呼叫本人
                    HintDialog dlg = new HintDialog();
                    dlg.show(context, "不可以邀请自己视频");
                    return;
                }
                user = members != null ? members.user : null;
            } else if (null != members && members.haveList()) {
                // Example: position 3 reads memberList index 2; if the list has only 2 entries,
                // the caller gets onCancel.
                position -= 1;
                if (position < members.memberList.size()) {
                    user = members.memberList.get(position);
                } else {
                    if (null != callback) callback.onCancel();
                }
            } else {
                if (null != callback) callback.onCancel();
            }
            if (user != null) {
                if (multiCall) {
                    if (user.isAccount) {

                        if (null != callback) callback.onEditUser(user);
                    } else {
                        HintDialog dlg = new HintDialog();
                        dlg.show(context, context.getString(StringRes.hp_multi_error_tips));
                    }
                } else {
                    // Members needing more info go to editing by uuid when enableAddMemberInDoc is
                    // set; otherwise they are returned as a user object.
                    if (user.needAddInfo()) {
                        if (SdkConfig.enableAddMemberInDoc) {
                            if (null != callback) callback.onEditUuid(user.uuid);
                        } else {
                            if (null != callback) callback.onSelectUser(user);
                        }
                    } else {
                        if (null != callback) callback.onSelectUuid(user.uuid);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and the calling state is stopped.
            Logger.d("DialogCallback error:" + e.getMessage());
            CallingState.getInstance().stopCalling();
        }
    }
}
