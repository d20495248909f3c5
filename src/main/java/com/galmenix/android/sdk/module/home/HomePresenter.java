/*
 * Keeps the home screen's card list and member data and reports changes back through HomeListener.
 * Cards arrive from CardListPresenter's refresh and load-more callbacks and from single messages
 * passed to onMessage. CardParser turns each CardMessageInfo into a CardWrapper, and items it
 * returns null for are dropped. The first batch builds the CardListAdapter and hands it to the
 * listener; later batches append to or replace its items, and refreshBuy updates a card in place.
 * Members are fetched on demand with a loading tip shown until the result arrives.
 */
package com.galmenix.android.sdk.module.home;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import com.google.gson.Gson;
import com.galmenix.android.sdk.module.card.CardCommands;
import com.galmenix.android.sdk.module.card.CardListAdapter;
import com.galmenix.android.sdk.module.card.CardListPresenter;
import com.galmenix.android.sdk.module.card.CardParser;
import com.galmenix.android.sdk.module.card.entity.CardMessageInfo;
import com.galmenix.android.sdk.module.card.entity.CardWrapper;
import com.galmenix.android.sdk.module.member.data.HHMembersDC;
import com.galmenix.android.sdk.module.member.data.Members;
import com.galmenix.android.sdk.module.message.Body;
import com.galmenix.android.sdk.uikit.widget.HintDialog;

import java.util.ArrayList;
import java.util.List;

final class HomePresenter {
    public interface HomeListener {
        void onCardsChanged();
        void onCardListReady(CardListAdapter adapter);
        void onMembersLoaded(Members members);
    }

    private Context context;
    private HomeListener listener;
    /**
     * Null until the first batch creates it; loadCards and refreshBuy do nothing while it is null.
     */
    private CardListAdapter cardList;
    private CardListPresenter cardLoader;
    /**
     * A single dialog helper shared by error tips and the member loading indicator.
     */
    private HintDialog messageTip = new HintDialog();
    private HHMembersDC membersData;

    HomePresenter(Context ctx) {
        this.context = ctx;
        this.cardLoader = new CardListPresenter();
        this.cardLoader.setCallback(new CardListPresenter.CardListCallback() {
            @Override
            public void onRefreshed(List<CardMessageInfo> items) {
                // A refresh builds a new adapter from the current items plus the new ones.
                createCardList(items);
            }

            @Override
            public void onMoreLoaded(List<CardMessageInfo> items) {
                // A null load-more result is skipped; any other result replaces the adapter's
                // items.
                if (items != null) {
                    updateCardList(items);
                }
            }

            @Override
            public void onError(String error) {
                messageTip.showTip(context, error);
            }
        });
    }

    /**
     * Appends parsed cards to the existing adapter. Before any adapter exists the batch builds one
     * instead, so the listener gets onCardListReady rather than onCardsChanged. A null or empty
     * batch changes nothing.
     */
    private void mergeCards(List<CardMessageInfo> incoming) {
        if (incoming == null || incoming.isEmpty()) return;
        if (cardList == null) {
            createCardList(incoming);
            return;
        }
        List<CardWrapper> wrappers = new ArrayList<>();
        for (CardMessageInfo info : incoming) {
            CardWrapper wrapper = CardParser.parseCard(context, info);
            if (wrapper != null) {
                wrappers.add(wrapper);
            }
        }
        cardList.addCards(wrappers);
        if (listener != null) {
            listener.onCardsChanged();
        }
    }

    /**
     * The loading tip is hidden on both outcomes; success passes the members data's mData to the
     * listener, and failure shows the error text.
     */
    private void onMembersResult(boolean ok, String errorMsg) {
        try {
            messageTip.hideLoading(context);
            if (ok) {
                if (listener != null) {
                    listener.onMembersLoaded(getMembersData().mData);
                }
            } else {
                messageTip.showTip(context, errorMsg);
            }
        } catch (Exception x) {
            Logger.d(x.getMessage(), new Object[0]);
        }
    }

    /**
     * Linear scan by message id, used to skip messages already in the list; returns false while
     * there are no items.
     */
    private boolean hasCard(long messageId) {
        if (cardList == null || cardList.getItems() == null || cardList.getItems().isEmpty()) return false;
        for (CardWrapper w : cardList.getItems()) {
            if (messageId == w.getMessageId()) return true;
        }
        return false;
    }

    /**
     * Builds a fresh adapter holding the old items followed by the newly parsed ones, so a refresh
     * keeps what was shown. With 3 old cards and 2 new infos, one of which parses to null, the new
     * adapter holds 4 items.
     */
    private void createCardList(List<CardMessageInfo> list) {
        if (list == null) return;
        List<CardWrapper> wrappers = new ArrayList<>();
        if (cardList != null && cardList.getItems() != null) {
            wrappers.addAll(cardList.getItems());
        }
        for (CardMessageInfo info : list) {
            CardWrapper wrapper = CardParser.parseCard(context, info);
            if (wrapper != null) {
                wrappers.add(wrapper);
            }
        }
        // The listener must install this new adapter, since the field now points only to it.
        cardList = new CardListAdapter(wrappers);
        if (listener != null) {
            listener.onCardListReady(cardList);
        }
    }

    /**
     * Parses the full list and replaces the adapter's items with it. The listener hears
     * onCardsChanged only when the new list is longer: going from 4 to 6 items scrolls, while 4 to
     * 4 does not.
     */
    private void updateCardList(List<CardMessageInfo> list) {
        try {
            List<CardWrapper> wrappers = new ArrayList<>();
            for (CardMessageInfo info : list) {
                CardWrapper wrapper = CardParser.parseCard(context, info);
                if (wrapper != null) {
                    wrappers.add(wrapper);
                }
            }
            if (cardList != null) {
                // The sizes are compared before replaceCards runs, while getItems still returns
                // the old list.
                boolean changed = cardList.getItems() != null && wrappers.size() > cardList.getItems().size();
                cardList.replaceCards(wrappers);
                if (changed && listener != null) {
                    listener.onCardsChanged();
                }
            }
        } catch (Exception x) {
            Logger.d("updateCardList error:" + x.getLocalizedMessage());
        }
    }

    private HHMembersDC getMembersData() {
        if (membersData == null) {
            membersData = new HHMembersDC(context);
        }
        return membersData;
    }

    /**
     * Shows a loading tip, then asks the members data for its list; onMembersResult closes the
     * tip.
     */
    void fetchMembers() {
        messageTip.showLoading(context);
        getMembersData().getMembers((ok, errorMsg) -> onMembersResult(ok, errorMsg));
    }

    void setListener(HomeListener listener) {
        this.listener = listener;
    }

    /**
     * Gson parses the content into a single CardMessageInfo, but only for commands that
     * CardCommands supports. A message whose id is already in the list is ignored, and parse
     * errors are only logged.
     */
    void onMessage(Body body, String content) {
        try {
            if (TextUtils.isEmpty(body.command)) return;
            if (CardCommands.isSupportedCommand(body.command)) {
                CardMessageInfo info = new Gson().fromJson(content, CardMessageInfo.class);
                if (info != null && !hasCard(info.id)) {
                    List<CardMessageInfo> list = new ArrayList<>();
                    list.add(info);
                    mergeCards(list);
                }
            }
        } catch (Exception x) {
            Logger.d("HomeVm onMessage error:" + x.getLocalizedMessage());
        }
    }

    /**
     * Does nothing before the list exists, when the order id is empty, or when the list has no
     * items.
     */
    void refreshBuy(String orderId) {
        try {
            if (cardList == null || TextUtils.isEmpty(orderId)) return;
            List<CardWrapper> cards = cardList.getItems();
            if (cards == null || cards.isEmpty()) return;
            for (CardWrapper card : cards) {
                // Stops at the first type-1001 card that accepts the value, then redraws the rows
                // so the new label shows.
                if (card.getType() == 1001 && card.onCardAction(orderId)) {
                    cardList.notifyDataSetChanged();
                    return;
                }
            }
        } catch (Exception x) {
            Logger.d("refreshBuy error:" + x.getLocalizedMessage());
        }
    }

    /**
     * Load-more runs only once the first refresh has produced a list.
     */
    void loadCards() {
        try {
            if (cardList != null) {
                cardLoader.loadMore(context);
            }
        } catch (Exception x) {
            Logger.d(x.getMessage(), new Object[0]);
        }
    }

    void startCardLoader() {
        cardLoader.refresh(context);
    }

    /**
     * Clears the listener so later results reach no screen, and detaches the card loader.
     */
    void release() {
        listener = null;
        cardLoader.detach();
    }
}
