/*
 * Starts a prescription purchase by asking the server whether the patient is verified. buy stores
 * the RxData and sends CheckUserRequest with the patient uuid while a progress dialog shows. A
 * user with auth set goes straight to RxAct; anyone else, including a null reply, goes to
 * RealUserAct with the returned user and the same RxData. Errors close the progress and show the
 * message.
 */
package com.galmenix.android.sdk.module.drug.rx;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.user.UserExtension;
import com.galmenix.android.sdk.base.utils.MapUtils;
import com.galmenix.android.sdk.request.ErrorMessages;
import com.galmenix.android.sdk.core.request.net.BaseRequest;
import com.galmenix.android.sdk.core.request.net.RequestManager;
import com.galmenix.android.sdk.uikit.widget.HintDialog;

import java.lang.reflect.Type;

/**
 * 检测
 * 处方购药及实名检测
 */
public class RxBuy {
    private Context context;
    private RxData rxData;
    private HintDialog loadingHelper = new HintDialog();

    public RxBuy(Context context) {
        this.context = context;
    }

    private void checkUser(long uuid) {
        loadingHelper.showProgress(context);
        RequestManager.execute(context, new CheckUserRequest(uuid),
                (CheckUser user) -> {
                    loadingHelper.dismissProgress(context);
                    // RealUserAct.start skips a null user, so that screen then runs without a
                    // token.
                    if(user != null && user.auth) {
                        RxAct.start(context, rxData);
                    } else {
                        RealUserAct.start(context, user, rxData);
                    }
                },
                error -> {
                    loadingHelper.dismissProgress(context);
                    loadingHelper.showError(context, ErrorMessages.getErrorMessage(error));
                });
    }

    public void buy(long uuid, RxData data) {
        // Stored before the request because the response callback reads rxData.
        rxData = data;
        checkUser(uuid);
    }

    /**
     * Parsed from the user-info reply; auth decides whether RxAct opens directly, and userToken is
     * sent back when saving the ID card.
     */
    public static class CheckUser extends UserExtension {
        public String userToken;
        public boolean auth;
    }

    /**
     * Posts patientUuid to the user-info path and expects an HHModel wrapping CheckUser.
     */
    private static class CheckUserRequest extends BaseRequest<CheckUser> {
        public CheckUserRequest(long uuid) {
            super(MapUtils.create("patientUuid", uuid), null);
        }

        @Override
        public Type getType() {
            return new TypeToken<HHModel<CheckUser>>(){}.getType();
        }

        @Override
        public String getUrl() {
            return "/user/userInfo";
        }
    }
}
