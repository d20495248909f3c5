package com.galmenix.android.sdk.module.call.data.entity;

import android.text.TextUtils;

import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.module.member.data.Members;
import com.galmenix.android.sdk.uikit.adapter.ItemType;

import java.util.ArrayList;
import java.util.List;

public class MemberItem implements ItemType {
    private int type;
    private String name;

    public MemberItem(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Builds the rows for the member list: the account owner, then each member, then an optional
     * add row. A null Members yields only the optional add row, or an empty list.
     */
    public static List<MemberItem> buildMemberItems(Members members) {
        List<MemberItem> list = new ArrayList<>();
        if (members != null && members.user != null) {
            String name = TextUtils.isEmpty(members.user.name) ? "本人" : members.user.name;
            // Type 1000 marks a person row; blank names fall back to a fixed label, here and for
            // members.
            list.add(new MemberItem(1000, name));
        }
        if (members != null && members.haveList()) {
            for (HHUserPro item : members.memberList) {
                String name = TextUtils.isEmpty(item.name) ? "未知" : item.name;
                list.add(new MemberItem(1000, name));
            }
        }
        // The add-member row, type 1001, appears only when adding members is enabled and
        // multi-call is disabled.
        if (SdkConfig.enableAddMember && !SdkConfig.enableMultiCall) {
            list.add(new MemberItem(1001, "添加成员"));
        }
        return list;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
