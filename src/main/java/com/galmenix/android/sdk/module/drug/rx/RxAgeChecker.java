/*
 * Decides from an ID card number whether a patient is old enough, seven or more, for an online
 * prescription.
 */
package com.galmenix.android.sdk.module.drug.rx;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.util.Calendar;

class RxAgeChecker {

    /**
     * Keeps the age from going below zero; a year difference of 0 before the birthday gives 0 - 1,
     * clamped to 0.
     */
    static int decrementNonNegative(int value) {
        int next = value - 1;
        return next < 0 ? 0 : next;
    }

    /**
     * Age is the year difference, reduced by one if the birthday has not come yet this year; birth
     * month 5 checked in month 3 of a year eight later gives 8 - 1 = 7.
     */
    static int calculateAge(String yearString, String monthString, String dayString) {
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - Integer.parseInt(yearString);
        int monthBirth = Integer.parseInt(monthString);
        int dayOfMonthBirth = Integer.parseInt(dayString);
        if (monthNow > monthBirth) {
            return age;
        } else if (monthNow == monthBirth) {
            return dayOfMonthNow >= dayOfMonthBirth ? age : decrementNonNegative(age);
        } else {
            return decrementNonNegative(age);
        }
    }

    static boolean isRxAge(String idCard) {
        try {
            if (TextUtils.isEmpty(idCard)) return false;
            // 15-character numbers pass without any age check.
            if (idCard.length() == 15) return true;
            // Characters 6 to 9, 10 to 11 and 12 to 13 are read as birth year, month and day.
            int age = calculateAge(idCard.substring(6, 10),
                    idCard.substring(10, 12),
                    idCard.substring(12, 14));
            return age >= 7;
        } catch (Exception e) {
            Logger.d("isRxAge error:" + e.getLocalizedMessage());
        }
        // Reached only after an exception, such as a short or non-numeric ID, and lets the patient
        // through.
        return true;
    }
}
