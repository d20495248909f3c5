/*
 * Reports whether source equals "eleme"; a null source yields false.
 */
package com.galmenix.android.sdk.module.drug;

import android.text.TextUtils;

public class ElemeChecker {
    public static boolean isEleme(String source) {
        return TextUtils.equals(source, "eleme");
    }
}
