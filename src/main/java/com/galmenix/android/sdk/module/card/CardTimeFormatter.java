/*
 * Formats message timestamps as Chinese relative labels. formatTime compares the time with local
 * midnight today and the two midnights before it. It picks 今天, 昨天, 前天, a weekday name when the
 * time falls in the current week, or a yyyy-MM-dd date. Any time at or after today's midnight,
 * future times included, counts as today. With isDay false, the label is followed by HH:mm. With
 * isDay true, only today's times get a clock time, in 12-hour form with a period-of-day prefix
 * from formatDayTime; earlier times return just the label.
 */
package com.galmenix.android.sdk.module.card;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CardTimeFormatter {

    public static String formatTime(long time, boolean isDay) {
        Date date = new Date(time);
        Date now = new Date();

        Calendar todays = Calendar.getInstance();
        todays.set(Calendar.HOUR_OF_DAY, 0);
        todays.set(Calendar.MINUTE, 0);
        todays.set(Calendar.SECOND, 0);
        todays.set(Calendar.MILLISECOND, 0);

        Date today = todays.getTime();
        // Boundaries are today's midnight minus 24 and 48 hours; the int product 86,400,000 fits
        // in int range.
        Date yesterday = new Date(today.getTime() - 1000 * 60 * 60 * 24);
        Date dayBeforeYesterday = new Date(yesterday.getTime() - 1000 * 60 * 60 * 24);

        String dayLabel = "";
        if (date.before(today)) {//今天之前
            if (date.before(yesterday)) {//昨天之前
                if (date.before(dayBeforeYesterday)) {
                    // Reached for times before the day before yesterday; for example, a Monday
                    // time viewed on Saturday of the same week gives 星期一, while one from the
                    // previous week gives its full date.
                    if (isSameWeek(date, now)) {
                        dayLabel = dayForWeek(date);
                    } else {
                        dayLabel = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
                    }
                } else {
                    dayLabel = "前天";
                }
            } else {
                dayLabel = "昨天";
            }
        } else {//今天
            dayLabel = "今天";
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String hm = timeFormat.format(date);
        if (isDay)
            //今天时间格式
            return date.before(today) ? dayLabel : formatDayTime(date);
        else {
            //最近时间格式
            return dayLabel + " " + hm;
        }
    }

    private static String formatDayTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // KK gives hours 0-11 and hh gives 1-12, so 00:30 prints as 凌晨 00:30 and 13:05 as 下午
        // 01:05.
        SimpleDateFormat timeFormatK = new SimpleDateFormat("KK:mm", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if(hour < 0){
            return "";
        }else if(0 <= hour && hour < 5){
            return "凌晨 " + timeFormatK.format(date);
        }else if(5 <= hour && hour < 12){
            return "上午 " + timeFormatK.format(date);
        }else if(12 <= hour && hour < 18){
            return "下午 " + timeFormat.format(date);
        }else if(18 <= hour && hour < 24){
            return "晚上 " + timeFormat.format(date);
        }else {
            return "";
        }
    }

    public static boolean isSameWeek(Date date, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date);
        cal2.setTime(date2);
        // WEEK_OF_YEAR follows the default locale's week rules. A year difference of one is
        // accepted only when the earlier date is in December, so 31 December and 2 January in the
        // same week-1 still match.
        int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        if (0 == subYear) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))
                return true;
        } else if (1 == subYear && Calendar.DECEMBER == cal2.get(Calendar.MONTH)) {
            // 如果12月的最后一周横跨来年第一周的话则最后一周即算做来年的第一周
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))
                return true;
        } else if (-1 == subYear && Calendar.DECEMBER == cal1.get(Calendar.MONTH)) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))
                return true;
        }
        return false;
    }

    private static String dayForWeek(Date that) {
        String[] weekdayNames = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(that);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // array starting at 星期日.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekdayNames[index];
    }
}
