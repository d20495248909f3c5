package com.galmenix.android.sdk.base.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Birthdays travel and show as "yyyy-MM-dd".
 */
public final class DateUtils {
    private static SimpleDateFormat dayFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setLenient(false);
        return format;
    }

    public static String formatDate(Date date) {
        return date == null ? "" : dayFormat().format(date);
    }

    /**
     * The stored birthday as a label; empty when it is missing or not a date.
     */
    public static String formatBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) return "";
        try {
            return formatDate(dayFormat().parse(birthday));
        } catch (ParseException e) {
            return "";
        }
    }
}
