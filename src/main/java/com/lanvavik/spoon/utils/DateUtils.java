package com.lanvavik.spoon.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the spoon screens. Day strings are "yyyy-MM-dd" in the device's time zone.
 */
public class DateUtils {
    private static final String DATE = "yyyy-MM-dd";

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static long parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a " + pattern + " date: " + text, e);
        }
    }

    public static String formatDate(long millis) {
        return format(millis, DATE);
    }

    public static String formatMonth(long millis) {
        return format(millis, "yyyy-MM");
    }

    public static String formatDateTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatTime(long millis) {
        return format(millis, "HH:mm");
    }

    public static String today() {
        return formatDate(System.currentTimeMillis());
    }

    public static String getToday() {
        return today();
    }

    /** Midnight starting the given "yyyy-MM-dd" day. */
    public static long toMillis(String date) {
        return parse(date, DATE);
    }

    public static long parseDate(String date) {
        return toMillis(date);
    }

    public static String millisToYYYYMMdd(long millis) {
        return formatDate(millis);
    }

    public static long yyyyMMddToMillis(String date) {
        return toMillis(date);
    }

    public static String millisToYYYYMMddHHmmss(long millis) {
        return format(millis, "yyyyMMddHHmmss");
    }

    /** Midnight starting the month of the day (the calendar's month view); month counts from 0 as in {@link Calendar}. */
    public static long getStartTime(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getTimeInMillis();
    }

    /** The last millisecond of the month of the day; month counts from 0 as in {@link Calendar}. */
    public static long getEndTime(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month + 1, 1);
        return c.getTimeInMillis() - 1;
    }
}
