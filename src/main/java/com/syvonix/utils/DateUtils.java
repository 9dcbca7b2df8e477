/*
 * Converts between dates, millisecond timestamps and formatted strings, using the shared
 * SimpleDateFormat fields for fixed patterns and a new formatter for each caller-given pattern.
 * The parse helpers print the stack trace and return null when a string doesn't match, while
 * convertDate returns an empty string instead. Day arithmetic works either on raw millisecond
 * differences (getIntervalDays) or on local calendar day numbers (daysOfTwo), and getDateBefore
 * and getDateAfter move a date by whole calendar days.
 */
package com.syvonix.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The SimpleDateFormat fields are shared statics. The GMT/CST helpers apply their time zones to
 * copies, so the shared fields keep their own zone for every later call.
 */
public class DateUtils {
    /**
     * 格式详情
     */
    public static String FORMAT_MONTH_DAY = "MM-dd";
    public static String FORMAT_YEAR_MONTH_DAY = "yyyy-MM-dd";
    public static String FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND = "yy-MM-dd HH:mm:ss";
    public static String FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND_CHINESE = "yy年MM月dd日 HH:mm:ss";
    public static String FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_CHINESE = "yy年MM月dd日 HH:mm";
    public static String FORMAT_HOUR_MINUTE_SECOND = "HH:mm:ss";
    public static String FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE = "yy-MM-dd HH:mm";
    public static String FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_FOUR = "yyyy-MM-dd HH:mm";
    public static String FORMAT_MONTH_DAY_FOR_WHEELVIEW = "MM月dd日";
    public static String FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND_WHEELVIEW = "yy-MM-dd HH:mm:ss";
    public static String FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_CHINESE_WORD = "yyyy年MM月dd日 HH时mm分";//中文
    public static final SimpleDateFormat yyyymmddhhmmss =  new SimpleDateFormat("yyyyMMddHHmmss");
    public static SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
    public static SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * Parses text in sdf's yyyy年MM月dd日 pattern as midnight in the default zone and returns its
     * epoch milliseconds as a decimal string, or null on a parse failure.
     */
    public static String format(String aa) {
        String res = null;
        try {
            Date date = sdf.parse(aa);
            res = String.valueOf(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }
    /**
     * Reads s as epoch milliseconds, so text that isn't a number throws NumberFormatException, and
     * prints the day in the default zone; "86400000", for example, is exactly one day after the
     * epoch.
     */
    public static String stampToDate(String s){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }
    public static String formatDateTimeGMT(Date date) {
        // The zone is set on a copy, so formatDateTime(Date) and formatDateCST(String)
        // are not affected.
        SimpleDateFormat f = (SimpleDateFormat) formatDateTime.clone();
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(date);
    }

    /**
     * A copy of formatDate fixed to GMT+8, so the day printed is the UTC+8 day whatever the device
     * zone; an instant at 20:00 UTC prints as the following day.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat f = (SimpleDateFormat) formatDate.clone();
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(date);
    }

    /**
     * Applies no zone of its own: it parses the EEE MMM dd HH:mm:ss zzz yyyy form that parse
     * reads, which is the form Date.toString produces, and reprints the result with the shared
     * formatDateTime in that formatter's own zone.
     */
    public static String formatDateCST(String date) {
        Date nowDate = DateUtils.parse(date);
        String currentDateAndTime = formatDateTime.format(nowDate);
        return currentDateAndTime;
    }

    /**
     * GMT-6 is a fixed offset with no daylight saving, so the output stays six hours behind UTC
     * all year; 03:00 UTC prints as 21:00 of the previous day.
     */
    public static String formatDateTimeCST(Date date) {
        SimpleDateFormat f = (SimpleDateFormat) formatDateTime.clone();
        f.setTimeZone(TimeZone.getTimeZone("GMT-6"));
        return f.format(date);
    }

    /**
     * Uses the shared field directly, so the output is in the zone that formatter got when it was
     * built, the default zone at class load.
     */
    public static String formatDateTime(Date date) {
        return formatDateTime.format(date);
    }

    /**
     * Date-only counterpart of formatDateTimeCST, working on a copy of formatDate.
     */
    public static String formatDateCST(Date date) {
        SimpleDateFormat f = (SimpleDateFormat) formatDate.clone();
        f.setTimeZone(TimeZone.getTimeZone("GMT-6"));
        return f.format(date);
    }

    public static String formatDateGMT8(Date date) {
        SimpleDateFormat f = (SimpleDateFormat) formatDate.clone();
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(date);
    }

    /**
     * Expects US English day and month names; null input or a mismatch gives null.
     */
    public static Date parse(String dateStr) {
        Date d = null;
        if (dateStr != null) {
            try {
                d = format.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return d;
    }

    /**
     * Reads yyyy-MM-dd as midnight in formatDate's zone; null or a mismatch gives null.
     */
    public static Date parseDate(String dateStr) {
        Date d = null;
        if (dateStr != null) {
            try {
                d = formatDate.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return d;
    }


    /**
     * Same as parseDate, but for the dotted pattern yyyy.MM.dd.
     */
    public static Date parseFormatDot(String dateStr) {
        Date d = null;
        if (dateStr != null) {
            try {
                d = formatter.parse(dateStr);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return d;
    }

    public static String getDate(long mill) {
        Calendar orderCalendar = Calendar.getInstance();
        orderCalendar.setTimeInMillis(mill);
        Calendar calendar = orderCalendar;
        // The Calendar only turns mill into a Date; the day printed is the GMT+8 day of that
        // instant, not the device's day.
        return formatDateGMT8(calendar.getTime());
    }

    /**
     * 返回Calendar实例
     */
    public static Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        return calendar;
    }

    /**
     * 按照传入的格式返回当前时间
     *
     * @param formatstr
     * @return
     */
    public static String getDataString(SimpleDateFormat formatstr) {
        // The caller's formatter is used as it is, so its pattern and zone decide the output.
        return formatstr.format(getCalendar().getTime());
    }

    /**
     * 返回Date实例
     *
     * @return
     */
    public static Date getDate() {
        Date date = new Date();
        return date;
    }

    /**
     * 获取两个日期间隔的天数<br>
     * calculate the date of yyyy-MM-dd format
     *
     * @param fDate 起始日期
     * @param oDate 结束日期
     * @return fDate与oDate相隔的天数
     * @return integer
     */
    public static int getIntervalDays(Date fDate, Date oDate) {
        if (fDate == null || oDate == null) {
            // -1 marks a missing date, but -1 is also a real result when fDate is about a day
            // before oDate.
            return -1;
        }
        long intervalMilli = fDate.getTime() - oDate.getTime();

        // Counts whole 24-hour spans of fDate minus oDate, truncated toward zero: 36 hours gives
        // 1, -36 hours gives -1, and 23 hours across midnight gives 0.
        return (int) (intervalMilli / (24 * 60 * 60 * 1000));
    }

    /**
     * 比较两个时间大小
     *
     * @param fDate
     * @param oDate
     * @return
     */
    public static int daysOfTwo(Date fDate, Date oDate) {

        // Compares local calendar days, including across year boundaries.
        Calendar aCalendar = Calendar.getInstance();

        aCalendar.setTime(fDate);

        int day1 = localDayNumber(aCalendar);

        aCalendar.setTime(oDate);

        int day2 = localDayNumber(aCalendar);

        // Positive when fDate falls on a later local day; 23:59 and 00:01 of the next day differ
        // by 1 though they are two minutes apart.
        return day1 - day2;
    }

    /**
     * Shifts the instant by the zone and daylight offsets in effect in c, then floors by the
     * length of one day. Plain division truncates toward zero, so for negative local times (before
     * the epoch) the (local - dayMillis + 1) form rounds down instead: local = -1 gives day -1,
     * not 0.
     */
    private static int localDayNumber(Calendar c) {
        long dayMillis = 24L * 60 * 60 * 1000;
        long local = c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
        return (int) (local >= 0 ? local / dayMillis : (local - dayMillis + 1) / dayMillis);
    }

    /**
     * 依据formatStr格式化date
     *
     * @param date
     * @param formatStr
     * @return
     */
    public static String formatDate(Date date, String formatStr) {
        // Builds a new formatter on each call, so an invalid pattern throws
        // IllegalArgumentException even when date is null.
        SimpleDateFormat smf = new SimpleDateFormat(formatStr);
        return date == null ? "" : smf.format(date);
    }

    /**
     * 依据fromFormatStr格式解析date为成toFormatStr格式String
     *
     * @param date              String
     * @param sourceFormatStr   源格式
     * @param targetFormat      要转换为的格式
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String convertDate(String date, String sourceFormatStr, String targetFormat) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Null or empty patterns fall back to yy-MM-dd HH:mm:ss, which has a two-digit year.
        sourceFormatStr = TextUtils.isEmpty(sourceFormatStr)?FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND:sourceFormatStr;
        targetFormat = TextUtils.isEmpty(targetFormat)?FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND:targetFormat;
        String sTime = "";
        SimpleDateFormat formatter = new SimpleDateFormat(sourceFormatStr);
        SimpleDateFormat format = new SimpleDateFormat(targetFormat);
        Date newDate;
        try {
            // A parse failure leaves sTime as the empty string, the same result as empty input.
            newDate = formatter.parse(date);
            sTime = format.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sTime;
    }

    /**
     * 依据fromFormatStr格式解析date为成Date对象
     *
     * @param date              String
     * @param sourceFormatStr   源格式
     * @param targetFormat      要转换为的格式
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static Date convertDateObj(String date, String sourceFormatStr, String targetFormat) {
        // Returns the Date parsed with sourceFormatStr, which defaults to yy-MM-dd HH:mm:ss; empty
        // input or a parse failure gives null.
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        sourceFormatStr = TextUtils.isEmpty(sourceFormatStr)?FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND:sourceFormatStr;
        targetFormat = TextUtils.isEmpty(targetFormat)?FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND:targetFormat;
        Date newDate = null;
        SimpleDateFormat formatter = new SimpleDateFormat(sourceFormatStr);
        SimpleDateFormat format = new SimpleDateFormat(targetFormat);
        try {
            newDate = formatter.parse(date);
            format.format(newDate);
            return newDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    public static Date getDateBefore(Date date, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        // Calendar is lenient by default, so a day below 1 rolls back into earlier months: the 3rd
        // minus 5 days lands on the 29th of a 31-day previous month. The time of day is kept.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
        return now.getTime();
    }

    public static Date getDateAfter(Date date, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        // Rolls past the end of the month the same way; a negative day moves the date backward,
        // like getDateBefore with the sign flipped.
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
        return now.getTime();
    }

}
