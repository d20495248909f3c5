package com.galmenix.android.sdk.module.account;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The account holder or a family member, with the account's product.
 */
public class HHUserPro implements Serializable {
    public String name;
    public long uuid;
    public String photourl;
    /** "yyyy-MM-dd" */
    public String birthday;
    /** "男" or "女" */
    public String sex;
    public boolean isAccount;
    public Product product;

    /**
     * A call needs the name, sex and birthday.
     */
    public boolean needAddInfo() {
        return TextUtils.isEmpty(name) || TextUtils.isEmpty(sex) || TextUtils.isEmpty(birthday);
    }

    public static class Product implements Serializable {
        public String productStatusDescn;
    }
}
