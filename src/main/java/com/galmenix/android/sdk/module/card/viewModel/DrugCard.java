/*
 * Drug-order card that holds the title, drug rows, buy id, tips and button text shown by
 * CardDrugView, plus the patient id, prescription flag and message id used when the card is
 * tapped. setupClick builds the click listener, which uses the order status and the json source to
 * choose between a purchase flow, an external site and the cart page. patientId, rx, messageId and
 * buttonText are read when the click happens, so values set after setupClick still reach the
 * purchase data.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.base.user.UserHelper;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.card.CardParser;
import com.galmenix.android.sdk.module.card.widget.CardDrugView;
import com.galmenix.android.sdk.module.drug.ElemeChecker;
import com.galmenix.android.sdk.module.drug.UpdateCountAct;
import com.galmenix.android.sdk.module.drug.ele.EleData;
import com.galmenix.android.sdk.module.drug.ele.EleNavigator;
import com.galmenix.android.sdk.module.drug.rx.RxBuy;
import com.galmenix.android.sdk.module.drug.rx.RxData;
import com.galmenix.android.sdk.module.home.HomeRefreshHub;
import com.galmenix.android.sdk.module.web.WebUrls;

import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.List;

public class DrugCard extends BaseCard<CardDrugView> {
    public String title;
    public String tips;
    public String buttonText;
    public String buyId;
    public List<DrugInfo> drugs;
    public String systemTips;

    public long patientId;
    public boolean rx;
    public long messageId;

    public View.OnClickListener clickListener;

    public static class DrugInfo implements Serializable {
        private String mName;
        private String mDes;
        private String mCount;

        public DrugInfo(String name, String count, String des) {
            mName = name;
            mCount = count;
            mDes = des;
        }

        /**
         * Each getter replaces a null or empty value with "" and stores it back, so callers never
         * get null.
         */
        public String getCount() {
            if (TextUtils.isEmpty(mCount)) mCount = "";
            return mCount;
        }

        public String getDes() {
            if (TextUtils.isEmpty(mDes)) mDes = "";
            return mDes;
        }

        public String getName() {
            if (TextUtils.isEmpty(mName)) mName = "";
            return mName;
        }
    }

    @Override
    int getViewId() {
        return ViewIds.drug;
    }

    public DrugCard(String title, List<DrugInfo> drugs, boolean rx, String buyId) {
        this.title = title;
        this.drugs = drugs;
        this.rx = rx;
        this.buyId = buyId;
    }

    /**
     * Builds a new RxData from the order fields in json and the card's patient id, rx flag, button
     * text and message id, for the count screen or the purchase flow.
     */
    private RxData buildRxData(CardParser.DrugJson json) {
        RxData data = new RxData();
        data.patientUUID = patientId;
        data.mDrugCount = json.drugCount;
        data.rx = rx;
        data.mDrugOrderId = json.drugOrderId;
        data.mRecordId = json.medicRecordId;
        data.mEleUrl = EleData.getEleUrl(json);
        data.mBtnStr = buttonText;
        data.mMessageId = messageId;
        Logger.d("messageId ---->" + messageId);
        return data;
    }

    private void dispatchBuy(Context cx, CardParser.DrugJson json) {
        // More than one drug always goes to the count screen first, whatever rx is. With a count
        // of 1 or less, prescription orders go to RxBuy and the rest open the URL from
        // EleData.getEleUrl.
        if(json.drugCount > 1) {
            UpdateCountAct.start(cx, buildRxData(json));
            return;
        }
        if (rx) {
            new RxBuy(cx).buy(patientId, buildRxData(json));
        } else {
            EleNavigator.openEleOrder(cx, EleData.getEleUrl(json));
        }
    }

    private void openCart(Context context, CardParser.DrugJson json) {
        // The pending order id is recorded before the page opens. A non-empty json.cartUrl is used
        // as is; otherwise a URL is built from the order id and the user's token.
        HomeRefreshHub.setPendingOrderId(json.drugOrderId);
        String url = json.cartUrl;
        if (TextUtils.isEmpty(url)) {
            url = WebUrls.getDrugOrderUrl(json.drugOrderId, UserHelper.getUserToken(context));
        }
        SDKRoute.browser(context, url);
    }

    public void setupClick(Context cx, CardParser.DrugJson json, int orderStatus) {
        // The lambda captures cx, json and orderStatus. A later setupClick replaces the field, but
        // a view that was already bound keeps the old listener until it is bound again.
        clickListener = view -> {
            // Status -1 makes the click do nothing.
            if (orderStatus == -1) {
                return;
            }
            try {
                // When the source check on json.source passes, status 0 starts the purchase
                // through dispatchBuy and any other status opens the site; other sources open the
                // cart. Exceptions from these steps are only logged.
                if (ElemeChecker.isEleme(json.source)) {
                    if (orderStatus == 0) dispatchBuy(cx, json);
                    else EleNavigator.openEleSite(cx);
                } else {
                    openCart(cx, json);
                }
            } catch (Exception e) {
                Logger.d("drug click error:" + e.getLocalizedMessage());
            }
        };
    }

    @Override
    public int getType() {
        // Item type returned through CardWrapper.getType; the shown card classes each return a
        // distinct value from 1000 to 1004.
        return 1001;
    }

    public void showOrderText() {
        // Called from CardWrapper.onCardAction. The new label shows only after the card is bound
        // again, because CardDrugView reads buttonText in bind.
        buttonText = "查看订单";
    }
}
