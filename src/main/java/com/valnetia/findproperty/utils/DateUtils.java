package com.valnetia.findproperty.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text to milliseconds and back, in the device's time zone. parseDate, parseTime and
 * toMillis are the same operation under the names different callers use; text that does not
 * match the pattern gives 0.
 */
public class DateUtils {

    private DateUtils() {
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Same as reformat.
     */
    public static String format(String date, String fromPattern, String toPattern) {
        return reformat(date, fromPattern, toPattern);
    }

    /**
     * The date text written in toPattern; text that does not match fromPattern comes back as it
     * is, null as "".
     */
    public static String reformat(String date, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            Date d = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    public static long parseDate(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long parseTime(String date, String pattern) {
        return parseDate(date, pattern);
    }

    public static long toMillis(String date, String pattern) {
        return parseDate(date, pattern);
    }

    /**
     * Time relative to now, as a message list shows it: "刚刚" within a minute, "N分钟前" within an
     * hour, "N小时前" earlier today, "昨天", "N天前" within a week, else the date (yyyy-MM-dd).
     * A time in the future shows as its date.
     */
    public static String formatTime(long millis) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (diff < 0) {
            return format(millis, "yyyy-MM-dd");
        }
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        int days = daysBetween(millis, now);
        if (days == 0) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        if (days == 1) {
            return "昨天";
        }
        if (days < 7) {
            return days + "天前";
        }
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * Calendar days from the day of start to the day of end.
     */
    private static int daysBetween(long start, long end) {
        Calendar a = startOfDay(start);
        Calendar b = startOfDay(end);
        int days = 0;
        while (a.before(b)) {
            a.add(Calendar.DAY_OF_MONTH, 1);
            days++;
            if (days >= 7) {
                break;
            }
        }
        return days;
    }

    private static Calendar startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
