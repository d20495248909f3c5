/*
 * Fetches the card list from the /informationFlow/list path, passing the given parameters and null
 * to BaseRequest.
 */
package com.galmenix.android.sdk.module.card.request;

import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.module.card.entity.CardList;
import com.galmenix.android.sdk.request.http.base.BaseRequest;

import java.lang.reflect.Type;
import java.util.HashMap;

public class CardListRequest extends BaseRequest {

    public CardListRequest(HashMap<String, Object> params) {
        super(params, null);
    }

    @Override
    public Type getResponseType() {
        // The anonymous TypeToken subclass keeps the full generic type, so the response is read as
        // an HHModel of CardList.
        return new TypeToken<HHModel<CardList>>() {
        }.getType();
    }

    @Override
    public String getPath() {
        return "/informationFlow/list";
    }
}
