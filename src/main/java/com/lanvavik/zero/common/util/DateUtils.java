/*
 * Converts between epoch milliseconds and text in fixed patterns, and computes calendar boundaries
 * and spans such as day, week, month and year starts, ages and minute counts. Methods build a new
 * SimpleDateFormat or Calendar on each call, so no formatter state is shared, and they work in the
 * device's default time zone. Most parse helpers print the stack trace and return 0 on a
 * ParseException rather than throwing. The week helpers and the week-ago helpers format through
 * formatDate and read back through parseDate to snap a moment to local midnight.
 */
package com.lanvavik.zero.common.util;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Log tag for the debug output of the month-end, day-start, week and time-zone helpers.
     */
    private static final String TAG = "o0";
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DATE_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_DATE_DOT = "yyyy.MM.dd";
    public static final String FORMAT_YEAR_MONTH = "yyyy-MM";
    public static final String FORMAT_MONTH_DAY = "MM-dd";
    public static final String FORMAT_DAY = "dd";
    public static final String FORMAT_TIME_MINUTE = "HH:mm";
    public static final String FORMAT_CHINESE_HOUR_MINUTE = "HH小时mm分钟";
    public static final String FORMAT_TIME = "HH:mm:ss";
    public static final String FORMAT_CHINESE_DATE = "yyyy年MM月dd日";

    /**
     * Parses "HH:mm" only, so the date part falls on the epoch day in the default time zone and
     * the result is that clock time shifted by the zone offset, e.g. "08:00" in GMT+8 gives 0.
     * formatTimeOfDay reverses it in the same zone. A parse failure also returns 0.
     */
    public static long parseTimeOfDay(String dateTimeStr) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_TIME_MINUTE, Locale.getDefault());
        try {
            Date dt = format.parse(dateTimeStr);
            return dt.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     *
     * @param dateTimeStr 如10小时15分钟
     * @return 毫秒数
     */
    public static long parseChineseTimeOfDay(String dateTimeStr) {
        // Follows the same epoch-day rule as parseTimeOfDay, but reads the "HH小时mm分钟" form, e.g.
        // "10小时15分钟".
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_CHINESE_HOUR_MINUTE, Locale.getDefault());
        try {
            Date dt = format.parse(dateTimeStr);
            return dt.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Formats only hour and minute in the default zone, so it pairs with parseTimeOfDay: a value
     * parsed from "10:15" formats back to "10:15".
     */
    public static String formatTimeOfDay(long timeOfDayMs){
        DateFormat dateFormat = new SimpleDateFormat(DateUtils.FORMAT_TIME_MINUTE);
        return dateFormat.format(timeOfDayMs);
    }

    public static String formatChineseTimeOfDay(long timeOfDayMs){
        DateFormat dateFormat = new SimpleDateFormat(DateUtils.FORMAT_CHINESE_HOUR_MINUTE);
        String str = dateFormat.format(timeOfDayMs);
        // Drops one leading zero of the hour, so "09小时05分钟" becomes "9小时05分钟"; the minute keeps
        // its zero.
        if(str.startsWith("0")){
            str = str.substring(1);
        }
        return str;
    }

    public static String formatTimeWithSeconds(long millis){
        DateFormat dateFormat = new SimpleDateFormat(DateUtils.FORMAT_TIME);
        return dateFormat.format(millis);
    }

    public static String formatMonthDay(long millis){
        DateFormat dateFormat = new SimpleDateFormat(DateUtils.FORMAT_MONTH_DAY, Locale.getDefault());
        return dateFormat.format(millis);
    }

    public static String formatYearMonth(long millis){
        DateFormat dateFormat = new SimpleDateFormat(DateUtils.FORMAT_YEAR_MONTH, Locale.getDefault());
        return dateFormat.format(millis);
    }

    /**
     * Produces the yyyy-MM-dd text that the relative-date and week helpers below rely on, and that
     * parseDate reads back as local midnight.
     */
    public static String formatDate(long dateTime){
        DateFormat format = new SimpleDateFormat(DateUtils.FORMAT_DATE, Locale.getDefault());
        return format.format(dateTime);
    }

    public static String formatChineseDate(long dateTime){
        DateFormat format = new SimpleDateFormat(DateUtils.FORMAT_CHINESE_DATE, Locale.getDefault());
        return format.format(dateTime);
    }

    /**
     * Gives exactly the same output as formatChineseDate.
     */
    public static String formatChineseDateFull(long dateTime){
        DateFormat format = new SimpleDateFormat(DateUtils.FORMAT_CHINESE_DATE, Locale.getDefault());
        return format.format(dateTime);
    }

    public static String formatDateMinute(long dateMillis){
        DateFormat format = new SimpleDateFormat(DateUtils.FORMAT_DATE_MINUTE, Locale.getDefault());
        return format.format(dateMillis);
    }
    
    public static String formatDateTime(long dateTime){
        DateFormat format = new SimpleDateFormat(DateUtils.FORMAT_DATE_TIME, Locale.getDefault());
        return format.format(dateTime);
    }

    public static String formatCompactDate(long dateTime){
        DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return format.format(dateTime);
    }

    public static String formatDotDate(long dateTime){
        DateFormat format = new SimpleDateFormat(DateUtils.FORMAT_DATE_DOT, Locale.getDefault());
        return format.format(dateTime);
    }

    public static String formatDayOfMonth(long dateTime){
        DateFormat format = new SimpleDateFormat(DateUtils.FORMAT_DAY, Locale.getDefault());
        return format.format(dateTime);
    }

    /**
     * Both strings must be yyyy-MM-dd. The difference is (start year − end year) × 12 + start
     * month − end month, using getYearsBetween(endDate, startDate); the sign is dropped and the
     * day of month is ignored. Example: end in March and start in January of the next year gives
     * 12 + 0 − 2 = 10.
     */
    public static int getMonthsBetween(String endDate, String startDate) {
        try{
            SimpleDateFormat myFormatter = new SimpleDateFormat(FORMAT_DATE, Locale.getDefault());
            Calendar calDateA = Calendar.getInstance();
            Calendar calDateB = Calendar.getInstance();
            Date dateA = myFormatter.parse(endDate);
            calDateA.setTime(dateA);
            Date dateB = myFormatter.parse(startDate);
            calDateB.setTime(dateB);
            int diff = getYearsBetween(endDate,startDate) * 12
                    + calDateB.get(Calendar.MONTH) - calDateA.get(Calendar.MONTH);

            // Two dates in the same calendar month count as one month, which leaves 0 to mean only
            // a parse failure.
            if (0 == diff){
                return 1;
            }

            return Math.abs(diff);
        }catch (ParseException e){
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 时间拆分小时、分钟、秒
     *
     * @param duration
     * @return
     */
    public static String formatDuration(long duration) {
        // duration is in seconds. Hours are not capped at 24 and may take more than two digits:
        // 3725 gives "01:02:05" and 360000 gives "100:00:00".
        StringBuilder builder = new StringBuilder();
        long hours = duration / 60 / 60;
        int minutes = (int) ((duration / 60) % 60);
        int seconds = (int) (duration % 60);
        if (hours < 10) {
            builder.append(0).append(hours);
        } else {
            builder.append(hours);
        }
        builder.append(":");
        if (minutes < 10) {
            builder.append(0).append(minutes);
        } else {
            builder.append(minutes);
        }
        builder.append(":");
        if (seconds < 10) {
            builder.append(0).append(seconds);
        } else {
            builder.append(seconds);
        }
        return builder.toString();
    }

    /**
     * 由出生日期获得年龄
     *
     * @param birthDay
     * @return
     */
    public static int getAgeInYears(long birthDay) {
        // Counts full years from birthDay to now: the year difference drops by one while this
        // year's birthday is still ahead, comparing month first and then day of month. A birth
        // moment after now gives 0, as does any exception.
        try {
            Calendar cal = Calendar.getInstance();
            long time = System.currentTimeMillis();
            cal.setTime(new Date(time));
            Calendar dateOfBirth = Calendar.getInstance();
            dateOfBirth.setTime(new Date(birthDay));
            if (dateOfBirth.after(cal)) {
                return 0;
            } else {
                int age = cal.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);
                // Example: born on the 20th of some month in year Y and checked on the 19th of
                // that month in year Y+30 gives 30 − 1 = 29.
                if (cal.get(Calendar.MONTH) < dateOfBirth.get(Calendar.MONTH)
                        || (cal.get(Calendar.MONTH) == dateOfBirth.get(Calendar.MONTH)
                        && cal.get(Calendar.DAY_OF_MONTH) < dateOfBirth.get(Calendar.DAY_OF_MONTH))) {
                    age--;
                }
                return age;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 时间拆分分钟、秒
     * @param duration
     * @return
     */
    public static String formatMinutesSeconds(long duration) {
        // Hours are discarded, so 3725 seconds gives "02:05", the same text as 125 seconds.
        StringBuilder builder = new StringBuilder();
        int minutes = (int) ((duration / 60) % 60);
        int seconds = (int) (duration % 60);
        if (minutes < 10) {
            builder.append(0).append(minutes);
        } else {
            builder.append(minutes);
        }
        builder.append(":");
        if (seconds < 10) {
            builder.append(0).append(seconds);
        } else {
            builder.append(seconds);
        }
        return builder.toString();
    }

    /**
     * 计算两个时间之间的整年数，不足一年的部分不计
     */
    public static int getFullYearsBetween(long startDate, long endDate) {
        // Uses the same whole-year rule as getAgeInYears, but between two given instants. An end
        // before the start yields zero or a negative count.
        Calendar sCalendar = Calendar.getInstance();
        sCalendar.setTime(new Date(startDate));
        Calendar eCalendar = Calendar.getInstance();
        eCalendar.setTime(new Date(endDate));

        int yBetween = eCalendar.get(Calendar.YEAR) - sCalendar.get(Calendar.YEAR);
        int mBetween = eCalendar.get(Calendar.MONTH) - sCalendar.get(Calendar.MONTH);
        int dBetween = eCalendar.get(Calendar.DATE) - sCalendar.get(Calendar.DATE);

        if (mBetween < 0 || (mBetween == 0 && dBetween < 0)) {
            return yBetween - 1;
        } else {
            return yBetween;
        }
    }

    /**
     * Returns 0 when dateStr does not match pattern.
     */
    public static long parseDateWithPattern(String dateStr, String pattern){
        SimpleDateFormat myFormatter = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            Date dt = myFormatter.parse(dateStr);
            return dt.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0l;
    }

    /**
     * Gives today's date in the default zone with the given clock time. Calendar is lenient by
     * default, so out-of-range values roll over; for example, hour 24 gives the next day's
     * midnight.
     */
    public static long getTodayMillisAt(int hour, int minute, int second){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Compares calendar years only, date2 minus date1, so two dates a day apart across New Year
     * give 1. Unlike the other parse helpers it throws ParseException instead of returning 0.
     */
    public static int getYearsBetween(String date1, String date2) throws ParseException {
        SimpleDateFormat myFormatter = new SimpleDateFormat(FORMAT_DATE, Locale.getDefault());
        Calendar calDateA = Calendar.getInstance();
        Calendar calDateB = Calendar.getInstance();
        Date dateA = myFormatter.parse(date1);
        calDateA.setTime(dateA);
        Date dateB = myFormatter.parse(date2);
        calDateB.setTime(dateB);
        return calDateB.get(Calendar.YEAR) - calDateA.get(Calendar.YEAR);
    }

    public static String getTimeZoneGmtString(){
        //结果形式：GMT+08:00
        TimeZone defaultZone = TimeZone.getDefault();
        Calendar gc = GregorianCalendar.getInstance(defaultZone);

        int zoneOffset = defaultZone.getOffset(gc.getTimeInMillis());//该时区当前的 GMT 偏移量（以毫秒为单位，含夏令时）。
        // Example: an offset of −12,600,000 ms gives 3 hours and 30 minutes after Math.abs, while
        // the sign comes from the raw offset, so the result is "GMT-03:30".
        int hours = Math.abs(zoneOffset / (3600 * 1000));
        int min = Math.abs(zoneOffset / (60 * 1000) % 60);

        String gmt =  String.format("%02d:%02d", hours, min);
        String sign = zoneOffset >= 0 ? "+" : "-";
        String timeZoneGmtString = "GMT" + sign + gmt;
        Log.d(TAG, "TimeZone:" + timeZoneGmtString);
        return timeZoneGmtString;
    }

    /**
     * 将字符串格式：yyyy-MM-dd HH:mm转为毫秒数
     * @param dateTimeStr
     * @return
     */
    public static long parseDateMinute(String dateTimeStr) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE_MINUTE, Locale.getDefault());
        try {
            Date dt = format.parse(dateTimeStr);
            return dt.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Starts at the current instant, not at midnight, and adds whole 24-hour steps, so the first
     * entry is now and each next one is exactly a day later. A dayCount of zero or less gives an
     * empty list.
     */
    public static List<Long> getNextDaysMillis(int dayCount){
        Calendar cal = Calendar.getInstance();
        List<Long> dayMillis = new ArrayList<>();
        long startDayMillis = cal.getTimeInMillis();
        for(int i = 0; i < dayCount; i++){
            Calendar.getInstance();
            dayMillis.add(startDayMillis + i * 24L * 60 * 60 * 1000);
        }
        return dayMillis;
    }

    /**
     * 将字符串格式：yyyy-MM-dd HH:mm:ss转为毫秒数
     * @param dateTimeStr
     * @return
     */
    public static long parseDateTime(String dateTimeStr) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE_TIME, Locale.getDefault());
        try {
            Date dt = format.parse(dateTimeStr);
            return dt.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Parses yyyy-MM-dd to local midnight of that date. The week helpers use it to strip the time
     * of day. Returns 0 on failure.
     */
    public static long parseDate(String dateStr){
        SimpleDateFormat myFormatter = new SimpleDateFormat(FORMAT_DATE, Locale.getDefault());
        try {
            Date dt = myFormatter.parse(dateStr);
            return dt.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0l;
    }

    /**
     * Whole days fold into hours and leftover seconds are dropped: 90,060,000 ms, one day and one
     * minute, gives "24小时1分". When end is not after start, the result is an empty string.
     */
    public static String formatDurationHoursMinutes(long startMillis, long endMillis){
        if(endMillis <= startMillis){
            return "";
        }
        long durationMillis = endMillis - startMillis;
        long days = durationMillis / (1000L * 3600 * 24);
        long hoursLeft = durationMillis % (1000L * 3600 * 24);
        long hours = hoursLeft / (1000L * 3600);
        long minutesLeft = hoursLeft % (1000L * 3600);
        long minutes = minutesLeft/ (1000L * 60);
        long totalHours = days * 24 + hours;
        return totalHours + "小时" + minutes + "分";
    }

    /**
     * month is a 0-based Calendar month (0 = January), unlike getDayStartMillis. Because Calendar
     * is lenient, month 12 gives January of the next year.
     */
    public static long getMonthStartMillis(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1, 0, 0, 0);
        //毫秒设为0
        calendar.set(Calendar.MILLISECOND, 0);
        //日期为应该的1号
        calendar.set(Calendar.DATE, 1);
        return calendar.getTime().getTime();
    }

    /**
     * Only the date is formatted, so the current time of day does not matter.
     */
    public static String getMonthStartDate() {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.DAY_OF_MONTH, 1);
        return formatDate(now.getTimeInMillis());
    }

    public static String getTodayDate(){
        return formatDate(System.currentTimeMillis());
    }

    public static String getTomorrowDate(){
        // Moves a fixed 24 hours from now, not one calendar day, before formatting.
        long tomorrowTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
        return formatDate(tomorrowTime);
    }

    public static String getYesterdayDate(){
        long yesterdayTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        return formatDate(yesterdayTime);
    }

    public static String getFutureChineseDate(int daysLater){
        // The 24L factor makes the product long, so large day counts do not overflow int.
        long futureTime = System.currentTimeMillis() + daysLater * 24L * 60 * 60 * 1000;
        return formatChineseDate(futureTime);
    }

    /**
     * month is 0-based. Day is set to 1 before year and month so that a current day such as the
     * 31st cannot roll into the following month when the target month is shorter. The result is
     * 23:59:59.000 of the last day, built by adding 23 h 59 m 59 s to that day's midnight; for
     * example, month 1 in a leap year ends on day 29.
     */
    public static long getMonthEndMillis(int year, int month){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        int lastDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, lastDayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.d(TAG, sdf.format(calendar.getTime()));
        long millis = calendar.getTime().getTime();
        millis += 23 * 60 * 60 * 1000;
        millis += 59 * 60 * 1000;
        millis += 59 * 1000;
        Log.d(TAG, formatDateTime(millis));
        return millis;
    }

    public static long getTodayStartMillis() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        return now.getTimeInMillis();
    }

    /**
     * Ends at 23:59:59.000, while getEndOfDayMillis sets 999 milliseconds.
     */
    public static long getTodayEndMillis(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Counts fractional days of a fixed 24-hour length: 129,600,000 ms (36 h) gives 1.5. The
     * result is negative when end precedes start.
     */
    public static float getDaysBetween(long startDate, long endDate){
        return (endDate - startDate) / (24 * 60 * 60 * 1000.0F);
    }

    /**
     * These three days-ago helpers step back whole 24-hour blocks, while getDateDaysBefore moves
     * by calendar days through Calendar.add.
     */
    public static String getCompactDateDaysAgo(long timestamp, int days){
        return formatCompactDate(timestamp - days * 24L * 60 * 60 * 1000);
    }

    public static String getMonthDayDaysAgo(long timestamp, int days){
        return formatMonthDay(timestamp - days * 24L * 60 * 60 * 1000);
    }

    public static String getDayOfMonthDaysAgo(long timestamp, int days){
        return formatDayOfMonth(timestamp - days * 24L * 60 * 60 * 1000);
    }

    public static String getDateDaysBefore(long timestamp, int days){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return DateUtils.formatDate(calendar.getTimeInMillis());
    }

    /**
     * Steps back calendar days, then zeroes the hour, minute and second of that day.
     */
    public static long getStartOfDayMillisDaysBefore(long timestamp, int days){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long millis = calendar.getTimeInMillis();
        Log.d(TAG, "millis:" + millis);
        return millis;
    }

    public static String toDateString(long timestamp){
        return formatDate(timestamp);
    }

    /**
     * month is 1-based here, since month − 1 converts it, unlike getMonthStartMillis and
     * getMonthEndMillis.
     */
    public static long getDayStartMillis(int year, int month, int day){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Truncates now to the whole hour and steps back DAY_OF_WEEK − 1 days (0 on Sunday, 6 on
     * Saturday). It then formats and re-parses the date to land on local midnight of that Sunday.
     * On a Wednesday, 4 − 1 = 3 days back.
     */
    public static long getWeekStartMillis() {
        Calendar cal = Calendar.getInstance();
        int weekIndex = cal.get(Calendar.DAY_OF_WEEK);
        weekIndex = weekIndex - 1;
        long startSunday = System.currentTimeMillis() / 1000 / 60 / 60 * 1000 * 60 * 60 - weekIndex * 24 * 60 * 60 * 1000;
        String sunday = DateUtils.formatDate(startSunday);
        long sundayMillis = DateUtils.parseDate(sunday);
        Log.d(TAG, "sunday millis:" + sundayMillis + " sunday:" + sunday);
        return sundayMillis;
    }

    /**
     * Goes 28 calendar days back from now and snaps to that day's local midnight through
     * formatDate and parseDate. The result falls on the same weekday as today.
     */
    public static long getSundayMillisFourWeeksAgo() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -28);
        String sunday = DateUtils.formatDate(cal.getTimeInMillis());
        long sundayMillis = DateUtils.parseDate(sunday);
        Log.d(TAG, "sunday millis:" + sundayMillis + " sunday:" + sunday);
        return sundayMillis;
    }

    /**
     * Works like the 28-day helper above, but steps back 7 days.
     */
    public static long getSundayMillisOneWeekAgo() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -7);
        String sunday = DateUtils.formatDate(cal.getTimeInMillis());
        long sundayMillis = DateUtils.parseDate(sunday);
        Log.d(TAG, "sunday millis:" + sundayMillis + " sunday:" + sunday);
        return sundayMillis;
    }

    /**
     * type 1 picks English abbreviations and any other value picks Chinese names. DAY_OF_WEEK runs
     * from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes both arrays from Sunday.
     */
    public static String getWeekdayName(long timestamp, int type) {
        String[] weekday = null;
        if (type == 1) {
            weekday = new String[] {"Sun" , "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        } else {
            weekday = new String[] {"周日" , "周一", "周二", "周三", "周四", "周五", "周六"};
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        int weekdayIndex = cal.get(Calendar.DAY_OF_WEEK);
        weekdayIndex = weekdayIndex - 1;
        if(weekdayIndex < 0){
            weekdayIndex = 0;
        }
        return weekday[weekdayIndex];
    }

    /**
     * Uses the same Sunday step as getWeekStartMillis, but without hour truncation; formatting
     * keeps only the date, so the time of day drops out.
     */
    public static String getWeekStartDate() {
        Calendar cal = Calendar.getInstance();
        int weekIndex = cal.get(Calendar.DAY_OF_WEEK);
        weekIndex = weekIndex - 1;
        long startSunday = System.currentTimeMillis() - weekIndex * 24 * 60 * 60 * 1000;
        return DateUtils.formatDate(startSunday);
    }

    /**
     * Renumbers the week to start on Monday: Monday gives 1, Saturday 6 and Sunday 7.
     */
    public static int getWeekdayIndex() {
        Calendar cal = Calendar.getInstance();
        int weekIndex = cal.get(Calendar.DAY_OF_WEEK);
        if (weekIndex != Calendar.SUNDAY) {
            weekIndex = weekIndex - 1;
        } else {
            weekIndex = 7;
        }
        return weekIndex;
    }

    public static long getStartOfDayMillis(long timestamp){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Returns the last millisecond of the local day that contains timestamp.
     */
    public static long getEndOfDayMillis(long timestamp){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTimeInMillis();
    }

    /**
     * clear() resets every field, so only the year is set and the result is January 1,
     * 00:00:00.000 local time.
     */
    public static Date getYearStartDate(int year) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.YEAR, year);

        return cal.getTime();
    }

    public static Date getYearEndDate(int year) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.YEAR, year);
        // roll changes DAY_OF_YEAR without carrying into YEAR, so stepping back from day 1 wraps
        // to the year's last day (365 or 366) at midnight, not at the end of that day.
        cal.roll(Calendar.DAY_OF_YEAR, -1);
        return cal.getTime();
    }

    /**
     * Integer division truncates toward zero, so +5:30 gives 5 and −3:30 gives −3.
     */
    public static int getTimeZoneOffsetHours(){
        TimeZone defaultZone = TimeZone.getDefault();
        Calendar gc = GregorianCalendar.getInstance(defaultZone);

        int zoneOffsets = defaultZone.getOffset(gc.getTimeInMillis());
        return zoneOffsets / (3600 * 1000);
    }

    /**
     * Counts whole minutes in the span with seconds dropped, e.g. 3,659,000 ms gives 60. Returns 0
     * when end is not after start.
     */
    public static int getMinutesBetween(long startTime, long endTime){
        if(endTime <= startTime){
            return 0;
        }
        long durationMillis = endTime - startTime;
        long days = durationMillis / (1000L * 3600 * 24);
        long hoursLeft = durationMillis % (1000L * 3600 * 24);
        long hours = hoursLeft / (1000L * 3600);
        long minutesLeft = hoursLeft % (1000L * 3600);
        long minutes = minutesLeft/ (1000L * 60);
        long totalMinutes = days * 24 * 60 + hours * 60 + minutes;
        return (int) totalMinutes;
    }
}
