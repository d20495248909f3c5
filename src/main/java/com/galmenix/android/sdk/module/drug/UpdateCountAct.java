/*
 * Screen that submits the drug count held in an incoming RxData and then routes the purchase
 * onward. initData reads the RxData from the "data" extra and wires the add button. A click sends
 * drugCount, drugOrderId and informationId to the update-count endpoint while a progress dialog
 * shows. The reply's card content is parsed as a drug description, turned into the Ele ordering
 * URL and stored on the RxData. Orders needing a prescription then go through RxBuy's user check;
 * others open the Ele order dialog directly.
 */
package com.galmenix.android.sdk.module.drug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.StringRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.base.model.HHModel;
import com.android.volley.VolleyError;
import com.galmenix.android.sdk.base.utils.MapUtils;
import com.galmenix.android.sdk.request.ErrorMessages;
import com.galmenix.android.sdk.core.request.net.BaseRequest;
import com.galmenix.android.sdk.core.request.net.RequestManager;
import com.galmenix.android.sdk.module.card.CardParser;
import com.galmenix.android.sdk.module.card.entity.CardMessageInfo;
import com.galmenix.android.sdk.module.drug.ele.EleData;
import com.galmenix.android.sdk.module.drug.ele.EleNavigator;
import com.galmenix.android.sdk.module.drug.rx.RxBuy;
import com.galmenix.android.sdk.module.drug.rx.RxData;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.widget.HintDialog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

public class UpdateCountAct extends HHActivity {
    /**
     * A null data is simply not attached, and the screen then leaves its button unwired.
     */
    public static void start(Context context, RxData data) {
        Intent intent = new Intent(context, UpdateCountAct.class);
        if(data != null) intent.putExtra("data", data);
        context.startActivity(intent);
    }

    private HintDialog loadingHelper = new HintDialog();

    private void showError(VolleyError error) {
        loadingHelper.dismissProgress(this);
        loadingHelper.showError(this, ErrorMessages.getErrorMessage(error));
    }

    private void handleCardInfo(CardMessageInfo info) {
        loadingHelper.dismissProgress(this);
        // Progress closes first so it never stays up; with no reply or no order data the flow ends
        // here.
        if(info == null || rxData == null) return;
        String content = info.content;
        Gson gson = new Gson();
        CardParser.DrugJson data = gson.fromJson(content, CardParser.DrugJson.class);
        // Stored on rxData because the later screens, RxBuy and RxAct, read the URL from this same
        // object.
        rxData.mEleUrl = EleData.getEleUrl(data);
        if(rxData.rx) {
            RxBuy buy = new RxBuy(this);
            buy.buy(rxData.patientUUID, rxData);
        } else {
            EleNavigator.openEleOrder(this, rxData.mEleUrl);
        }
    }

    private void submitUpdate() {
        loadingHelper.showProgress(this);
        RequestManager.execute(this, new UpdateCountRequest(buildParams()),
                (CardMessageInfo model) -> handleCardInfo(model),
                error -> showError(error));
    }

    /**
     * Keys match the server's update-count fields; mMessageId goes out as informationId.
     */
    private HashMap<String, Object> buildParams() {
        // Without order data the request carries none of the order fields.
        if (rxData == null) return MapUtils.create("", "");
        return MapUtils.create(
                "drugCount", rxData.mDrugCount,
                "drugOrderId", rxData.mDrugOrderId,
                "informationId", rxData.mMessageId
        );
    }

    private RxData rxData;

    private void readIntentData() {
        Serializable obj = getIntent().getSerializableExtra("data");
        if (obj instanceof RxData) {
            rxData = (RxData)obj;
            // Only a valid RxData gets a button label and click handler; otherwise this code
            // leaves the button as laid out.
            Button button = findViewById(ViewIds.add_btn);
            // The label format takes the count first and the button string second.
            button.setText(getString(StringRes.hh_drug_add_count_btn_title,
                    rxData.mDrugCount, rxData.mBtnStr));
            button.setOnClickListener(v -> {
                submitUpdate();
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupToolbar(findViewById(ViewIds.toolbar));
        readIntentData();
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_hh_drug_update_count_layout;
    }

    /**
     * Posts its params to the update-count path; the response is parsed as an HHModel wrapping a
     * CardMessageInfo, which handleCardInfo receives.
     */
    private static class UpdateCountRequest extends BaseRequest<CardMessageInfo> {
        public UpdateCountRequest(HashMap<String, Object> params) {
            super(params, null);
        }

        @Override
        public Type getType() {
            return new TypeToken<HHModel<CardMessageInfo>>(){}.getType();
        }

        @Override
        public String getUrl() {
            return "/drug/order/updateDrugCount";
        }
    }
}
