package com.welmerel.commonlib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts in the device's time zone.
 *
 * The server sends epoch seconds, while some callers pass milliseconds; every method taking a
 * long therefore reads a value below 100,000,000,000 as seconds (that many seconds is the year
 * 5138; that many milliseconds is March 1973) and a larger one as milliseconds.
 */
public class DateUtils {

    private static final long SECONDS_LIMIT = 100000000000L;
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * Values below SECONDS_LIMIT, negative ones included, are read as seconds, e.g. 1593065100
     * becomes 1593065100000 ms; anything at or above it passes through as milliseconds.
     */
    private static long toMillis(long time) {
        return time < SECONDS_LIMIT ? time * 1000L : time;
    }

    private static String format(String pattern, long time) {
        // A new SimpleDateFormat is built per call because instances are not thread-safe. It uses
        // the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(toMillis(time)));
    }

    /** "2020-06-25" */
    public static String formatDate(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** "14:05" */
    public static String formatTime(long time) {
        return format("HH:mm", time);
    }

    /** "2020-06-25 14:05" */
    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * OSS folder name of an upload time, "20200625".
     */
    public static String formatTimestamp(long time) {
        return format("yyyyMMdd", time);
    }

    /**
     * Message list time: "14:05" today, "06-25" earlier this year, "2019-06-25" before.
     */
    public static String formatMessageTime(long time) {
        long millis = toMillis(time);
        if (isSameDay(millis, System.currentTimeMillis())) {
            return format("HH:mm", millis);
        } else if (isSameYear(millis, System.currentTimeMillis())) {
            return format("MM-dd", millis);
        }
        return format("yyyy-MM-dd", millis);
    }

    /**
     * Relative time of a post: "刚刚" under a minute, "5分钟前", "3小时前" within a day, then
     * "06-25 14:05" this year or "2019-06-25" before.
     */
    public static String formatPublishTime(long time) {
        long millis = toMillis(time);
        long now = System.currentTimeMillis();
        // A time in the future gives a negative elapsed value, so it falls into the first branch
        // and shows "刚刚".
        long elapsed = now - millis;
        if (elapsed < MINUTE) {
            return "刚刚";
        } else if (elapsed < HOUR) {
            // Integer division truncates: 119 seconds shows "1分钟前".
            return elapsed / MINUTE + "分钟前";
        } else if (elapsed < 24 * HOUR) {
            return elapsed / HOUR + "小时前";
        } else if (isSameYear(millis, now)) {
            return format("MM-dd HH:mm", millis);
        }
        return format("yyyy-MM-dd", millis);
    }

    /**
     * Relative time of a comment, given in seconds; same texts as formatPublishTime.
     */
    public static String formatCommentTime(int seconds) {
        // An int is always below SECONDS_LIMIT, so the value is always read as seconds.
        return formatPublishTime(seconds);
    }

    /**
     * A play length in seconds as "mm:ss", or "h:mm:ss" from one hour on; e.g. 125 gives "02:05".
     */
    public static String formatPlayTime(int seconds) {
        // Negative lengths show as "00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as "1:02:05".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /**
     * A voice message length in seconds, e.g. 12 gives 12".
     */
    public static String formatDuration(int seconds) {
        // A negative length shows as 0".
        return Math.max(seconds, 0) + "\"";
    }

    /**
     * Whether both times fall on the same calendar day.
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar first = calendar(time1);
        Calendar second = calendar(time2);
        // The year has to match too, because the day of the year repeats every year.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameYear(long time1, long time2) {
        return calendar(time1).get(Calendar.YEAR) == calendar(time2).get(Calendar.YEAR);
    }

    private static Calendar calendar(long time) {
        // The calendar uses the default time zone, so a "day" runs from the device's midnight to
        // the next.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toMillis(time));
        return calendar;
    }
}
