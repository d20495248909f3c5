/*
 * Holds the account holder and the family list; haveList is true only when the list is non-null
 * and has at least one entry.
 */
package com.galmenix.android.sdk.module.member.data;

import com.galmenix.android.sdk.module.account.HHUserPro;

import java.util.List;

/**
 * The account holder and the family members added to the account.
 */
public class Members {
    public HHUserPro user;
    public List<HHUserPro> memberList;

    public boolean haveList() {
        return memberList != null && !memberList.isEmpty();
    }
}
