/*
 * Wraps one BaseCard as an adapter list item, with its item type taken from the card. After
 * construction it carries the message id, sender info and tag set on it, and card actions are
 * routed to the card through onCardAction.
 */
package com.galmenix.android.sdk.module.card.entity;

import android.text.TextUtils;

import com.galmenix.android.sdk.module.card.viewModel.DrugCard;
import com.galmenix.android.sdk.module.card.viewModel.BaseCard;
import com.galmenix.android.sdk.uikit.adapter.ItemType;

public class CardWrapper implements ItemType {
    private String tag;
    private BaseCard card;
    private long messageId;
    private CardSenderInfo senderInfo;

    public CardWrapper(BaseCard card) {
        this.card = card;
    }

    @Override
    public int getType() {
        return card.getType();
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setSenderInfo(CardSenderInfo senderInfo) {
        this.senderInfo = senderInfo;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
    public String getTag() {
        return tag;
    }

    /**
     * Returns true only when the card is a DrugCard and id equals its buyId (TextUtils.equals, so
     * two nulls also match); the card's button label then switches to the fixed order text. Any
     * other case returns false and changes nothing.
     */
    public boolean onCardAction(String id) {
        if (card instanceof DrugCard) {
            DrugCard drug = (DrugCard) card;
            if (TextUtils.equals(id, drug.buyId)) {
                drug.showOrderText();
                return true;
            }
        }
        return false;
    }

    public long getMessageId() {
        return messageId;
    }

    public CardSenderInfo getSenderInfo() {
        return senderInfo;
    }

    public BaseCard getCard() {
        return card;
    }
}
