/*
 * Fetches the card list over the network and hands only supported messages to a single registered
 * callback. refresh and loadMore each build a CardListRequest and run it through RequestExecutor.
 * On success they pass the filtered list to onRefreshed or onMoreLoaded; on failure, onError gets
 * a readable message. The listener field is the only shared state. setCallback must be called
 * before a response arrives for results to be delivered, and detach clears it so that late
 * responses are dropped.
 */
package com.galmenix.android.sdk.module.card;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galmenix.android.sdk.base.utils.MapUtils;
import com.galmenix.android.sdk.module.card.entity.CardList;
import com.galmenix.android.sdk.module.card.entity.CardMessageInfo;
import com.galmenix.android.sdk.module.card.request.CardListRequest;
import com.galmenix.android.sdk.request.ErrorMessages;
import com.galmenix.android.sdk.network.request.executor.RequestExecutor;

import java.util.List;
import java.util.HashMap;

public class CardListPresenter {

    /**
     * Callbacks receive lists from filterSupportedMessages, so the lists are never null, only
     * possibly empty.
     */
    public interface CardListCallback{
        void onMoreLoaded(List<CardMessageInfo> cards);
        void onRefreshed(List<CardMessageInfo> cards);
        void onError(String msg);
    }

    private CardListCallback listener;

    public void detach(){
        this.listener = null;
    }

    public void refresh(final Context context){
        HashMap<String,Object> buildMap = MapUtils.toMap("id",0,"pullType",1);
        CardListRequest request = new CardListRequest(buildMap);
        RequestExecutor.execute(context, request, new Response.Listener<CardList>() {
            @Override
            public void onResponse(CardList response) {
                // A null response is ignored and no callback is invoked at all.
                if(listener != null && response != null){
                    listener.onRefreshed(CardCommands.filterSupportedMessages(response.list));
                    rememberLastId(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are dropped silently when no listener is attached.
                if(listener != null){
                    listener.onError(ErrorMessages.getErrorMessage(error));
                }
            }
        });
    }

    public void setCallback(CardListCallback listener){
        this.listener = listener;
    }

    public void loadMore(final Context context){
        HashMap<String,Object> buildMap = MapUtils.toMap("id",0,"pullType",1);
        CardListRequest request = new CardListRequest(buildMap);
        RequestExecutor.execute(context, request, new Response.Listener<CardList>() {
            @Override
            public void onResponse(CardList response) {
                if(listener != null && response != null){
                    listener.onMoreLoaded(CardCommands.filterSupportedMessages(response.list));
                    rememberLastId(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(listener != null){
                    listener.onError(ErrorMessages.getErrorMessage(error));
                }
            }
        });
    }

    private void rememberLastId(CardList cards) {
        // Skips responses for which haveData is false before reading the last element of the list.
        if (cards == null || !cards.haveData()) return;
        long lastId = cards.list.get(cards.list.size() - 1).id;
    }
}
