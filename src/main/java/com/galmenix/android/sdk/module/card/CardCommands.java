/*
 * Holds the command strings for the card kinds this SDK renders, and answers whether a message or
 * command is one of them. filterSupportedMessages keeps only supported messages. Each check goes
 * through isSupportedMessage and then isSupportedCommand, which looks the command up in a freshly
 * built list of the seven constants. usesDefaultSender picks out the video and product commands,
 * whose cards show a fixed sender instead of the message's own.
 */
package com.galmenix.android.sdk.module.card;

import android.text.TextUtils;

import com.galmenix.android.sdk.module.card.entity.CardMessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Supported card command identifiers.
 */
public final class CardCommands {

    public static final String FAM_CARD_TYPE = "summaryByFam";
    public static final String DRUG_CARD_TYPE = "buyDrugInformation";
    public static final String VIDEO_CARD_TYPE = "videoAdv";
    public static final String PRODUCT_CARD_TYPE = "commandProductTips";
    public static final String NURSE_REPORT = "nurseReport";
    public static final String NURSE_DETAIL = "nurseDetail";
    public static final String HAO_FROM = "haoForm";

    /**
     * Summary, drug, video, product, nurse and registration cards are always supported.
     */
    private static List<String> getSupportedCommands() {
        // A new list is built on every call, so each lookup allocates it and scans it; matching
        // uses String.equals, so it is exact and case-sensitive.
        List<String> result = new ArrayList<>();
        result.add(FAM_CARD_TYPE);
        result.add(DRUG_CARD_TYPE);
        result.add(VIDEO_CARD_TYPE);
        result.add(PRODUCT_CARD_TYPE);
        result.add(NURSE_REPORT);
        result.add(NURSE_DETAIL);
        result.add(HAO_FROM);
        return result;
    }

    static List<CardMessageInfo> filterSupportedMessages(List<CardMessageInfo> cards) {
        List<CardMessageInfo> result = new ArrayList<>();
        // Null or empty input yields a new, empty, mutable list, never null.
        if (cards == null || cards.isEmpty()) return result;
        for (CardMessageInfo item : cards) {
            if (isSupportedMessage(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static boolean isSupportedMessage(CardMessageInfo item) {
        if (item != null) {
            return isSupportedCommand(item.command);
        }else{
            return false;
        }
    }

    public static boolean isSupportedCommand(String command) {
        if(command != null){
            return getSupportedCommands().contains(command);
        }
        return false;
    }

    /**
     * TextUtils.equals accepts nulls, and both constants are non-null, so a null command returns
     * false here.
     */
    static boolean usesDefaultSender(String command) {
        return TextUtils.equals(VIDEO_CARD_TYPE, command)
                || TextUtils.equals(PRODUCT_CARD_TYPE, command);
    }
}
