/*
 * Formats the current time with a given pattern and turns second counts into clock-style duration
 * text. Each pattern method builds a new SimpleDateFormat with the China locale. The ThreadLocal
 * formatter fields are exposed for callers, but these methods do not use them.
 */
package com.ixdarix.knowchat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化：当前时间按给定格式输出，通话时长按 时:分:秒 输出
 */
public class DateUtils {

    /** 通话记录等使用的时间格式 */
    public static final String PATTERN_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String PATTERN_SECONDS = "yyyy-MM-dd HH:mm:ss";

    /** 每个线程一个格式器（SimpleDateFormat 不是线程安全的） */
    public static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(PATTERN_MILLIS, Locale.CHINA);
        }
    };

    /**
     * Both names are aliases of DATE_TIME_FORMAT, so each one formats with the millisecond
     * pattern.
     */
    public static final ThreadLocal<SimpleDateFormat> dateTimeFormat = DATE_TIME_FORMAT;
    public static final ThreadLocal<SimpleDateFormat> dateFormat = DATE_TIME_FORMAT;

    /** 当前时间按 pattern 格式化 */
    public static String format(String pattern) {
        // A fresh formatter on each call means no SimpleDateFormat is shared between threads. An
        // invalid pattern makes the constructor throw IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String formatNow(String pattern) {
        return format(pattern);
    }

    public static String now(String pattern) {
        return format(pattern);
    }

    public static String formatCurrentTime(String pattern) {
        return format(pattern);
    }

    /** 当前时间，精确到秒 */
    public static String getCurrentTime() {
        return format(PATTERN_SECONDS);
    }

    /** 秒数显示为 "mm:ss"，满一小时为 "HH:mm:ss" */
    public static String formatDuration(long seconds) {
        // Negative input is clamped to zero, so -5 gives "00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        // 3725 s splits into 1 h, 2 min and 5 s, giving "01:02:05". 125 s has no hours and gives
        // "02:05". More than 99 hours simply prints more digits.
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /** 倒计时显示，格式同 formatDuration */
    public static String formatCountDown(long seconds) {
        return formatDuration(seconds);
    }
}
