/*
 * Builds the Ele ordering address for a drug card. The card's order id and medications are copied
 * into this holder, serialized to JSON with Gson, URL-encoded as UTF-8 and appended as the drug
 * query parameter.
 */
package com.galmenix.android.sdk.module.drug.ele;

import com.orhanobut.logger.Logger;

import com.google.gson.Gson;
import com.galmenix.android.sdk.module.card.CardParser;
import com.galmenix.android.sdk.module.card.entity.Medication;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class EleData implements Serializable {
    List<List<Object>> drugList;
    String outId;
    String storeId;
    long partnerId = 0L;

    static EleData createData(CardParser.DrugJson card) {
        EleData data = new EleData();
        if (card != null) {
            // outId joins partnerId and the order id with an underscore; partnerId is never set
            // here, so order id 42 gives "0_42".
            data.outId = data.partnerId + "_" + card.drugOrderId;
            if (card.medicationList != null && !card.medicationList.isEmpty()) {
                data.drugList = new ArrayList<>();
                for (Medication m : card.medicationList) {
                    // Overwritten on each pass, so the last medication's store is the one sent.
                    data.storeId = m.storeId;
                    List<Object> list = new ArrayList<>();
                    // Each entry is a two-item list: third-party drug id, then count.
                    list.add(m.drugThirdId);
                    list.add(m.count);
                    data.drugList.add(list);
                }
            }
        }
        return data;
    }

    public static String getEleUrl(CardParser.DrugJson card) {
        try {
            EleData obj = createData(card);
            Gson gson = new Gson();
            return "https://h5.ele.me/newretail/p/hehuan/?drug=" +
                    URLEncoder.encode(gson.toJson(obj), "UTF-8");
        } catch (Exception e) {
            Logger.d("getEleUrl error:" + e.getLocalizedMessage());
        }
        // On any failure the address is returned with an empty drug parameter, so callers never
        // receive null.
        return "https://h5.ele.me/newretail/p/hehuan/?drug=";
    }
}
