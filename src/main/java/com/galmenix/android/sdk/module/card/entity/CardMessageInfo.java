/*
 * Plain data holder for one card message of the information flow, used only through its public
 * fields and with no behaviour of its own.
 */
package com.galmenix.android.sdk.module.card.entity;

/**
 * One card message of the information flow. content is JSON whose shape depends on command.
 */
public class CardMessageInfo {
    public long id;
    public String command;
    public String content;
    // epoch ms
    public long createTime;
    public String talkName;
    public String talkUserPic;
    // 1 paid, 0 buyable, -1 void
    public int isSuccess;
    public long patientUuid;
}
