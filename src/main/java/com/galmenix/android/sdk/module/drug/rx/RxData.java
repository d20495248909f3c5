/*
 * Serializable order state carried between the drug screens as the "data" intent extra, together
 * with the request that creates a prescription from it.
 */
package com.galmenix.android.sdk.module.drug.rx;

import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.base.model.HHEmptyModel;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.utils.MapUtils;
import com.galmenix.android.sdk.core.request.net.BaseRequest;

import java.io.Serializable;
import java.lang.reflect.Type;

public class RxData implements Serializable {
    // id
    public String mDrugOrderId;
    // 病历id
    public String mRecordId;
    /**
     * Filled by UpdateCountAct from the card reply and read by RxAct to open the Ele order.
     */
    public String mEleUrl;
    // 数量
    public int mDrugCount = 0;
    // 消息id
    public long mMessageId;
    // 是否需要处方
    public boolean rx = false;
    // 患者p_id
    public long patientUUID = 0;
    // 按钮字符串
    public String mBtnStr = null;

    public static class CreateRxRequest extends BaseRequest<HHEmptyModel> {

        /**
         * Sends only the order id and medical record id; rx must not be null since its fields are
         * read directly.
         */
        public CreateRxRequest(RxData rx) {
            super(MapUtils.create(
                    "drugOrderId", rx.mDrugOrderId,
                    "medicRecordId", rx.mRecordId
            ), null);
        }

        @Override
        public Type getType() {
            return new TypeToken<HHModel<HHEmptyModel>>() {
            }.getType();
        }

        @Override
        public String getUrl() {
            return "/drug/order/createRx";
        }
    }
}
