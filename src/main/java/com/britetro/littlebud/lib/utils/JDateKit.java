/*
 * Formats the current date and turns yyyy-MM-dd text, minutes and milliseconds into Chinese
 * display text. Each call creates its own SimpleDateFormat with the Chinese locale, so no
 * formatter is shared between threads. Parsing reads only the first ten characters, and input that
 * cannot be parsed is handed back unchanged by the public methods.
 */
package com.britetro.littlebud.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class JDateKit {
    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String currDate() {
        return format(new Date(), PATTERN_DATE);
    }

    public static String currDateTime() {
        return format(new Date(), PATTERN_DATE_TIME);
    }

    public static String currYear() {
        return format(new Date(), "yyyy");
    }

    /**
     * @param date 形如 2020-04-27 的日期
     * @return 形如 4月27日 的文本，无法解析时原样返回
     */
    public static String getMonthDay(String date) {
        Date d = parse(date);
        return d == null ? date : format(d, "M月d日");
    }

    /**
     * @param date 形如 2020-04-27 的日期
     * @return 周一 ... 周日，无法解析时原样返回
     */
    public static String getWeekByDate(String date) {
        Date d = parse(date);
        if (d == null) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEK_DAYS
        // from 周日. A Monday gives 2 - 1 = 1, which is 周一.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static boolean isLeapYear(int year) {
        // Gregorian rule: 2000 is a leap year (divisible by 400), while 1900 is not (divisible by
        // 100 but not by 400).
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * 分钟数转中文时长，如 90 转为 "1小时30分钟"，45 转为 "45分钟"
     */
    public static String minuteToStringChinese(int minutes) {
        int hours = minutes / 60;
        int mins = minutes % 60;
        if (hours == 0) {
            return mins + "分钟";
        }
        // Whole hours drop the minutes part, so 60 gives 1小时.
        return mins == 0 ? hours + "小时" : hours + "小时" + mins + "分钟";
    }

    /**
     * 毫秒数转 时:分:秒，如 3723000 转为 "01:02:03"
     */
    public static String time2hms(long millis) {
        // Negative input is clamped to 0 and leftover milliseconds are dropped, so 1999 shows
        // 00:00:01. Hours do not wrap at 24, so 90000000 gives 25:00:00.
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.CHINESE, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINESE).format(date);
    }

    private static Date parse(String date) {
        // Text shorter than ten characters gives null, and date-time text is cut to its first ten
        // characters. SimpleDateFormat is lenient by default, so an out-of-range month rolls over
        // instead of failing.
        if (date == null || date.length() < PATTERN_DATE.length()) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN_DATE, Locale.CHINESE).parse(date.substring(0, PATTERN_DATE.length()));
        } catch (ParseException e) {
            return null;
        }
    }
}
