package com.tg.live.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates to and from text, in the device's time zone.
 */
public class DateFormatUtil {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** e.g. "2024-05-01 13:45:00". */
    public static String formatDateTime(Date date) {
        return date == null ? "" : format(DATE_TIME, date);
    }

    /** e.g. "2024-05-01"; "" for null. */
    public static String formatDateOnly(Date date) {
        return date == null ? "" : format(DATE, date);
    }

    /** Today's date, e.g. "2024-05-01". */
    public static String getCurrentDateText() {
        return format(DATE, new Date());
    }

    /** Today as the number yyyyMMdd, e.g. 20240501. */
    public static int getTodayAsInt() {
        return Integer.parseInt(format("yyyyMMdd", new Date()));
    }

    /** The text in the pattern as a date, or null when it does not match. */
    public static Date parseDate(String text, String pattern) {
        if (text == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whether the date text (yyyy-MM-dd, anything after the date is ignored) is today. */
    public static boolean isToday(String date) throws ParseException {
        Date day = new SimpleDateFormat(DATE, Locale.getDefault()).parse(date);
        return format(DATE, day).equals(getCurrentDateText());
    }

    /** A time in ms for a list: "HH:mm" today, "昨天" yesterday, "MM-dd" this year, else yyyy-MM-dd. */
    public static String formatRelativeDay(Context context, long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Date date = then.getTime();
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format(DATE, date);
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return format("HH:mm", date);
        if (days == 1) return "昨天";
        return format("MM-dd", date);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
