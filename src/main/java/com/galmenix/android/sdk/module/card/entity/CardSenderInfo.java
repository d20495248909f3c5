/*
 * Pairs the display name and icon url shown above a card, stored exactly as the constructor
 * receives them.
 */
package com.galmenix.android.sdk.module.card.entity;

/**
 * Name and icon url shown above a card.
 */
public class CardSenderInfo {
    public String mName;
    public String mIcon;

    public CardSenderInfo(String name, String icon) {
        mName = name;
        mIcon = icon;
    }
}
