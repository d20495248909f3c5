/*
 * Real-name verification screen, opened by RxBuy when the patient is not yet verified. It reads an
 * optional CheckUser and RxData from the intent and shows the user's name. On submit it checks the
 * name, ID card and phone fields and posts them with the user token and message id through
 * SaveIdCardRequest. After a successful save, the age check sends patients aged seven or more, or
 * any 15-character ID, on to RxAct with the same RxData. Younger patients get a blocking notice
 * that returns to the message screen. Server errors appear in the inline tips view.
 */
package com.galmenix.android.sdk.module.drug.rx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.base.model.HHEmptyModel;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galmenix.android.sdk.request.ErrorMessages;
import com.galmenix.android.sdk.core.request.net.RequestManager;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.widget.HintDialog;

import java.io.Serializable;

/**
 * 实名认证实现页面
 */
public class RealUserAct extends HHActivity {
    /**
     * Either extra may be left out; the screen then sends an empty token or an informationId of 0.
     */
    public static void start(Context context, RxBuy.CheckUser user, RxData data) {
        Intent intent = new Intent(context, RealUserAct.class);
        if(user != null) {
            intent.putExtra("user", user);
        }
        if(data != null) intent.putExtra("data", data);
        context.startActivity(intent);
    }

    private HintDialog loadingHelper = new HintDialog();
    private RxBuy.CheckUser user;
    private RxData rxData;
    private EditText nameEdit;
    private EditText idCardEdit;
    private EditText phoneEdit;
    private TextView errorTips;

    /**
     * Progress is always dismissed; an empty message leaves the tips view unchanged.
     */
    private void showError(String msg) {
        loadingHelper.dismissProgress(this);
        if(TextUtils.isEmpty(msg)) return;
        errorTips.setVisibility(View.VISIBLE);
        errorTips.setText(msg);
    }

    /**
     * Checks run in field order and stop at the first failure. Empty fields are reported through
     * HintDialog and a short ID card through the inline tips view; passing every check hides the
     * tips.
     */
    private boolean checkInput() {
        if(TextUtils.isEmpty(nameEdit.getText())) {
            loadingHelper.showError(this, "姓名不能为空");
            return false;
        }
        if(TextUtils.isEmpty(idCardEdit.getText())) {
            loadingHelper.showError(this, "身份证不能为空");
            return false;
        }
        // Only length is checked: anything under 15 characters is rejected, while 15 or more
        // passes here.
        if(idCardEdit.getText().length() < 15) {
            errorTips.setVisibility(View.VISIBLE);
            errorTips.setText("患者的身份证号输入有误，请重新输入");
            return false;
        }
        if(TextUtils.isEmpty(phoneEdit.getText())) {
            loadingHelper.showError(this, "联系人电话不能为空");
            return false;
        }
        errorTips.setVisibility(View.GONE);
        return true;
    }

    private void checkAgeAndProceed() {
        loadingHelper.dismissProgress(this);
        // The ID is read again from the field; RxAgeChecker lets 15-character or unparsable IDs
        // through.
        if (RxAgeChecker.isRxAge(idCardEdit.getText().toString())) {
            RxAct.start(this, rxData);
        } else {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("据规定，未满7周岁患者不可开具线上处方，请前往医院购药。");
                builder.setPositiveButton("知道了", (dialog, which) ->
                {
                    dialog.dismiss();
                    SDKRoute.backMessage(this);
                });
                // Not cancelable, so the button, which goes back to the message screen, is the
                // only way out.
                builder.setCancelable(false);
                builder.show();
            } catch (Exception e) {
                Logger.d(e.getMessage());
            }
        }
    }

    private void submitUser() {
        if (!checkInput()) return;
        IdCardInfo info = new IdCardInfo();
        info.phoneNum = phoneEdit.getText().toString();
        info.name = nameEdit.getText().toString();
        info.idCard = idCardEdit.getText().toString();
        // Without a CheckUser the token stays null and buildParams sends it as an empty string.
        if(user != null) {
            info.memberUserToken = user.userToken;
        }
        if(rxData != null) {
            Logger.d("submit data and messageId=" + rxData.mMessageId);
            info.informationId = rxData.mMessageId;
        }
        // Progress is closed by checkAgeAndProceed on success or by showError on failure.
        loadingHelper.showProgress(this);
        RequestManager.execute(this, new IdCardInfo.SaveIdCardRequest(info), new Response.Listener<HHEmptyModel>() {
            @Override
            public void onResponse(HHEmptyModel model) {
                checkAgeAndProceed();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(ErrorMessages.getErrorMessage(error));
            }
        });
    }

    private void readIntentExtras() {
        Serializable userExtra = getIntent().getSerializableExtra("user");
        if (userExtra instanceof RxBuy.CheckUser) {
            user = (RxBuy.CheckUser)userExtra;
        }
        Serializable dataExtra = getIntent().getSerializableExtra("data");
        if(dataExtra instanceof RxData) {
            rxData = (RxData)dataExtra;
        }
    }

    /**
     * Extras are read before the views are filled, since the nickname depends on user.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setupToolbar(toolbar);
        readIntentExtras();
        TextView nickView = findViewById(ViewIds.nick_name);
        if(user != null) {
            nickView.setText(user.name);
        }
        nameEdit = findViewById(ViewIds.name);
        idCardEdit = findViewById(ViewIds.id_card);
        phoneEdit = findViewById(ViewIds.phone);
        errorTips = findViewById(ViewIds.error_tips);
        View submitView = findViewById(ViewIds.submit_btn);
        submitView.setOnClickListener(v -> submitUser());
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_hh_real_name_layout;
    }
}
