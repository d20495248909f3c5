/*
 * Turns a raw card message into a CardWrapper for the list adapter. parseCard asks CardFactory for
 * a view model chosen by the message's command. It then attaches a sender (a fixed default for
 * video and product cards), a relative time label and the message id. Each builder parses the
 * message's JSON content with Gson into a small holder class and fills a card model, often with a
 * click action that opens a video player or a browser page. Any exception during this work is
 * logged, and null is returned instead.
 */
package com.galmenix.android.sdk.module.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.galmenix.android.sdk.StringRes;
import com.galmenix.android.sdk.base.utils.TimeUtils;
import com.galmenix.android.sdk.config.DefaultAssets;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.card.entity.CardMessageInfo;
import com.galmenix.android.sdk.module.card.entity.CardSenderInfo;
import com.galmenix.android.sdk.module.card.entity.Medication;
import com.galmenix.android.sdk.module.card.entity.CardWrapper;
import com.galmenix.android.sdk.module.card.viewModel.BaseCard;
import com.galmenix.android.sdk.module.card.viewModel.DrugCard;
import com.galmenix.android.sdk.module.card.viewModel.SummaryCard;
import com.galmenix.android.sdk.module.card.viewModel.ThirdServiceCard;
import com.galmenix.android.sdk.module.card.viewModel.VideoCard;
import com.galmenix.android.sdk.module.card.viewModel.VipSuccessCard;
import com.galmenix.android.sdk.module.video.player.HHVideoAct;
import com.galmenix.android.sdk.module.web.WebUrls;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardParser {

    public static CardWrapper parseCard(final Context context, CardMessageInfo info) {
        // Callers must check for null, which comes back both for unknown commands and for any
        // parse failure.
        try {
            BaseCard card = CardFactory.create(context, info);
            if(card != null){
                CardWrapper wrapper = new CardWrapper(card);

                CardSenderInfo senderInfo = buildSender(info);
                wrapper.setSenderInfo(senderInfo);

                // Passing false asks for the day label plus HH:mm, such as 昨天 09:30, rather than
                // the day-only form.
                wrapper.setTag(CardTimeFormatter.formatTime(info.createTime, false));
                wrapper.setMessageId(info.id);

                return wrapper;
            }
        }catch (Exception e){
            Logger.d("CardParser error:" + e.getLocalizedMessage());
        }
        return null;
    }

    private static CardSenderInfo buildSender(CardMessageInfo info){
        // Video and product cards show the SDK's default name and avatar; every other command uses
        // the talker name and picture from the message.
        if (CardCommands.usesDefaultSender(info.command)) {
            return new CardSenderInfo(DefaultAssets.defaultName,DefaultAssets.avatarUrl);
        }
        return new CardSenderInfo(
                info.talkName,
                info.talkUserPic
        );
    }

    private static ThirdServiceCard buildServiceCard(final Context context,
                                                     CardMessageInfo info,
                                                     String header,
                                                     final boolean isNurse) {
        Gson gson = new Gson();
        // Gson returns null for null or empty content, and the dereference below then throws,
        // which parseCard catches.
        final ThirdServiceJson json = gson.fromJson(info.content, ThirdServiceJson.class);
        ThirdServiceCard card = new ThirdServiceCard(header);
        card.addItem("患者姓名   "+json.name);
        card.addItem("服务提供   "+json.factory);
        // isNurse is true for the two nurse commands and false for the registration form.
        card.setClickAction(context,json.forwardUrl,isNurse);
        return card;
    }

    private static BaseCard buildProductCard(CardMessageInfo info) {
        Gson gson = new Gson();
        ProductSuccess success = gson.fromJson(info.content, ProductSuccess.class);
        return new VipSuccessCard(success.content, success.expireTips);
    }

    private static VideoCard buildVideoCard(final Context context, CardMessageInfo info){
        Gson gson = new Gson();
        final VideoJson json = gson.fromJson(info.content, VideoJson.class);
        VideoCard card = new VideoCard(json.thumb,json.title,json.content);
        // The listener captures the final json and starts the video player with its content field.
        card.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HHVideoAct.start(context,json.content,true);
            }
        };
        return card;
    }

    private static DrugCard buildDrugCard(final Context context,CardMessageInfo info){
        Gson gson = new Gson();
        final DrugJson json = gson.fromJson(info.content, DrugJson.class);

        List<DrugCard.DrugInfo> drugItems = new ArrayList<>();
        boolean hasPrescriptionDrug = false;
        // A missing medication list leaves the card with no drug rows; a single prescription item
        // is enough to mark the whole card rx.
        if(json.medicationList != null) {
            for (Medication item : json.medicationList){
                if(item.rx){
                    hasPrescriptionDrug = true;
                }
                drugItems.add(new DrugCard.DrugInfo(item.namePro(), item.getCountStr(), item.getRemark()));
            }
        }

        String orderId = json.drugOrderId;
        boolean isPayed = false;
        // Paid needs both isSuccess equal to 1 and a non-empty drugOrderId; isSuccess 1 with an
        // empty order id still counts as unpaid.
        if(info.isSuccess == 1 && !TextUtils.isEmpty(orderId)){
            isPayed = true;
        }
        DrugCard card = new DrugCard(json.name,drugItems,isPayed,orderId);
        card.tips = json.tips;
        card.rx = hasPrescriptionDrug;
        card.messageId = info.id;
        if(isPayed){//已支付
            card.buttonText = context.getString(StringRes.hp_card_drug_but_btn_order);
        }else {//未支付
            // Unpaid cards use the server's button name when it is given, and the default buy text
            // otherwise.
            card.buttonText = TextUtils.isEmpty(json.buttonName) ? context.getString(StringRes.hp_card_drug_buy_btn) : json.buttonName;
            // isSuccess -1 clears buyId, and a non-empty systemTips then replaces the normal tips.
            if(info.isSuccess == -1){
                card.buyId = null;
                if(!TextUtils.isEmpty(json.systemTips)){
                    card.tips = null;
                    card.systemTips = json.systemTips;
                }
            }
        }
        card.patientId = info.patientUuid;
        // setupClick gets the parsed JSON and the raw isSuccess value, not the isPayed flag
        // derived above.
        card.setupClick(context,json,info.isSuccess);
        return card;
    }

    private static SummaryCard buildSummaryCard(final Context context,CardMessageInfo info){
        Gson gson = new Gson();
        final SummaryJson json = gson.fromJson(info.content, SummaryJson.class);
        // A null or empty orderId selects the doctor consultation title; any order id selects the
        // expert title.
        final boolean isDoctorVideo = TextUtils.isEmpty(json.orderId);
        SummaryCard card = new SummaryCard();
        card.name = json.name;
        card.time = TimeUtils.formatDate(info.createTime);
        card.title = isDoctorVideo ? "医生视频咨询总结":"专家视频咨询总结";
        // The ids are copied into finals so the click listener can build the record detail URL
        // when tapped.
        final long medicRecordId = json.medicRecordId;
        final long patientId = info.patientUuid;
        card.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = WebUrls.getEhrDetailUrl(patientId,medicRecordId);
                SDKRoute.browser(context,url);
            }
        };
        return card;
    }

    /**
     * Gson fills these holders by matching field names to JSON keys, so renaming a field stops
     * that key from being read.
     */
    private static class SummaryJson implements Serializable{
        String name;
        long medicRecordId;
        String orderId;
    }

    /**
     * Public because DrugCard.setupClick takes it as a parameter from outside this class.
     */
    public static class DrugJson implements Serializable{
        String name;
        public int drugCount;
        String tips;
        String buttonName;
        public List<Medication> medicationList;
        public String drugOrderId;
        public String source;
        public String medicRecordId;
        public String cartUrl;
        String systemTips;
    }

    private static class ProductSuccess implements Serializable{
        List<String> content;
        String expireTips;
    }

    private static class VideoJson implements Serializable{
        String content;
        String thumb;
        String title;
    }

    private static class ThirdServiceJson implements Serializable{
        String name;
        String factory;
        String forwardUrl;
    }

    /**
     * 卡片工厂
     */
    public static class CardFactory{
        /**
         * Switching on a null command throws NullPointerException, which parseCard turns into
         * null; unknown commands return null directly.
         */
        static BaseCard create(final Context context, CardMessageInfo info){
            String command = info.command;
            switch (command){
                case CardCommands.FAM_CARD_TYPE:
                    return CardParser.buildSummaryCard(context,info);
                case CardCommands.DRUG_CARD_TYPE:
                    return CardParser.buildDrugCard(context,info);
                case CardCommands.VIDEO_CARD_TYPE:
                    return CardParser.buildVideoCard(context,info);
                case CardCommands.PRODUCT_CARD_TYPE:
                    return CardParser.buildProductCard(info);
                // Nurse report, nurse detail and registration share one two-row service card and
                // differ only in header and nurse flag.
                case CardCommands.NURSE_REPORT:
                    return CardParser.buildServiceCard(context,info,"护理报告",true);
                case CardCommands.NURSE_DETAIL:
                    return CardParser.buildServiceCard(context,info,"护理详情",true);
                case CardCommands.HAO_FROM:
                    return CardParser.buildServiceCard(context,info,"挂号",false);
                default:
                    return null;
            }
        }
    }
}
