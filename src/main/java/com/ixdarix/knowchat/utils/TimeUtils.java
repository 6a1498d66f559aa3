/*
 * Parses server time text, either formatted or as epoch digits, into epoch milliseconds and
 * derives comparisons, intervals and display labels from it. Every public method goes through
 * parseMillis, which returns -1 for anything it cannot parse; callers then fall back to plain text
 * comparison, Long.MAX_VALUE or the raw input. Day and year checks use the device's default time
 * zone, and display formatting builds a fresh SimpleDateFormat per call rather than using the
 * shared static instances.
 */
package com.ixdarix.knowchat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 服务器时间文本（"yyyy-MM-dd HH:mm:ss"，可带毫秒，或毫秒数）的比较与显示
 */
public class TimeUtils {

    /** 消息时间的格式（只在主线程使用） */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * The same object as dateFormat, not a copy, so any change to one shows in the other.
     */
    public static final SimpleDateFormat dateTimeFormat = dateFormat;

    /**
     * Tried in order; longer patterns come first because DateFormat.parse(String) may stop before
     * the end of the text, so "yyyy-MM-dd" tried earlier would accept a full date-time and drop
     * the clock part.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd"};
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** 解析为毫秒数，无法解析时为 -1 */
    private static long parseMillis(String time) {
        if (StringUtils.isBlank(time)) {
            return -1L;
        }
        String text = time.trim();
        // Ten or more digits count as an epoch value: exactly 10 digits are seconds and are
        // multiplied by 1000, 11 or more are already milliseconds; 9 digits fail this test and
        // then every pattern, giving -1.
        if (text.matches("\\d{10,}")) {
            long value = Long.parseLong(text);
            return text.length() <= 10 ? value * 1000L : value;
        }
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them into the next year.
                format.setLenient(false);
                return format.parse(text).getTime();
            } catch (ParseException ignored) {
                // 试下一个格式
            }
        }
        return -1L;
    }

    /** 比较两个时间：a 早于 b 为负数，相同为 0，晚于为正数；无法解析时按文本比较 */
    public static int compare(String a, String b) {
        long ma = parseMillis(a);
        long mb = parseMillis(b);
        if (ma >= 0 && mb >= 0) {
            return Long.compare(ma, mb);
        }
        // Used when either side is unparsable; null counts as "", so two nulls compare as 0.
        return StringUtils.nullToEmpty(a).compareTo(StringUtils.nullToEmpty(b));
    }

    /** 两个时间相隔的毫秒数（绝对值）；任一无法解析时为 Long.MAX_VALUE */
    public static long intervalMillis(String a, String b) {
        long ma = parseMillis(a);
        long mb = parseMillis(b);
        if (ma < 0 || mb < 0) {
            return Long.MAX_VALUE;
        }
        return Math.abs(ma - mb);
    }

    /**
     * 消息时间：今天为 "HH:mm"，昨天为 "昨天 HH:mm"，今年为 "MM-dd HH:mm"，更早为 "yyyy-MM-dd HH:mm"。
     * 无法解析时原样返回
     */
    public static String formatTime(String time, long nowMillis) {
        long millis = parseMillis(time);
        if (millis < 0) {
            return StringUtils.nullToEmpty(time);
        }
        // Counts calendar-day boundaries, not 24-hour spans: 23:59 yesterday against 00:01 now
        // gives 1 although only two minutes passed. A time on a later day than now gives a
        // negative count, skips both day branches and is judged by year only.
        int days = daysBetween(millis, nowMillis);
        if (days == 0) {
            return format(millis, "HH:mm");
        } else if (days == 1) {
            return "昨天 " + format(millis, "HH:mm");
        } else if (sameYear(millis, nowMillis)) {
            return format(millis, "MM-dd HH:mm");
        }
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /** 消息列表时间：今天为 "HH:mm"，昨天为 "昨天"，今年为 "MM-dd"，更早为 "yyyy-MM-dd" */
    public static String formatNoticeTime(String time, long nowMillis) {
        long millis = parseMillis(time);
        if (millis < 0) {
            return StringUtils.nullToEmpty(time);
        }
        int days = daysBetween(millis, nowMillis);
        if (days == 0) {
            return format(millis, "HH:mm");
        } else if (days == 1) {
            return "昨天";
        } else if (sameYear(millis, nowMillis)) {
            return format(millis, "MM-dd");
        }
        return format(millis, "yyyy-MM-dd");
    }

    /** 距今多久：“刚刚”、“N分钟前”、“N小时前”、“N天前”，一月以上为日期 */
    public static String formatElapsed(String time, long nowMillis) {
        long millis = parseMillis(time);
        if (millis < 0) {
            return StringUtils.nullToEmpty(time);
        }
        // A time after now is clamped to zero elapsed and shows as "刚刚".
        long elapsed = Math.max(0L, nowMillis - millis);
        if (elapsed < MINUTE) {
            return "刚刚";
        } else if (elapsed < HOUR) {
            return elapsed / MINUTE + "分钟前";
        } else if (elapsed < DAY) {
            // Integer division truncates: 119 seconds gives "1分钟前", and 5,400,000 ms (90 minutes)
            // gives "1小时前".
            return elapsed / HOUR + "小时前";
        } else if (elapsed < 30 * DAY) {
            return elapsed / DAY + "天前";
        }
        return format(millis, "yyyy-MM-dd");
    }

    /** 在线时间，格式同 formatElapsed */
    public static String formatOnlineTime(String time, long nowMillis) {
        return formatElapsed(time, nowMillis);
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
    }

    /** 两个时刻相差的自然日数（now 所在日减 time 所在日） */
    private static int daysBetween(long millis, long nowMillis) {
        Calendar then = startOfDay(millis);
        Calendar now = startOfDay(nowMillis);
        // Rounding absorbs daylight-saving days of 23 or 25 hours: 23 h / 24 h is 0.958, which
        // rounds to 1.
        return (int) Math.round((now.getTimeInMillis() - then.getTimeInMillis()) / (double) DAY);
    }

    private static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static boolean sameYear(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
    }
}
