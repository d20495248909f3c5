/*
 * Serializable medication record whose private getters turn empty name and spec into "" before
 * they are joined into display text.
 */
package com.galmenix.android.sdk.module.card.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class Medication implements Serializable {
    String name;
    String remark;
    public String storeId;
    // 第三方id
    public String drugThirdId;
    public boolean rx;
    String spec;
    public int count;
    String productName;

    private String getSpec() {
        if(TextUtils.isEmpty(spec)) {
            return "";
        }
        return spec;
    }

    private String getName() {
        if(TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }

    /**
     * A count of 3 gives "x  3", with two spaces after the x.
     */
    public String getCountStr() {
        return "x " + " " + count;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Joins productName and two spaces, then name and spec with no separator between them; an
     * empty productName drops the prefix and the spaces. For example, name "A" and spec "5mg" give
     * "A5mg", and adding productName "P" gives "P  A5mg".
     */
    public String namePro() {
        String label = "";
        if(!TextUtils.isEmpty(productName)) {
            label += productName;
        }
        if(!TextUtils.isEmpty(label)) {
            label += "  ";
        }
        label += getName() + getSpec();
        return label;
    }
}
