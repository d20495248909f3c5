/*
 * Kinds of settings row; SECTION marks a divider that opens nothing.
 */
package com.galmenix.android.sdk.module.setting;

public enum SettingType {
    VIP,
    MEDIC,
    CODE,
    ORDER,
    ADDRESS,
    SECTION
}
