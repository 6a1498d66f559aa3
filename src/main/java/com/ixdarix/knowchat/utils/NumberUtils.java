/*
 * Parses text into int, long, float or double and returns zero on any failure. It also formats
 * counts and member IDs for display. Most methods are alias names that forward to one of the four
 * parsers.
 */
package com.ixdarix.knowchat.utils;

/**
 * 数字解析：无法解析时返回 0
 */
public class NumberUtils {

    public static int parseInt(String text) {
        try {
            // trim allows surrounding spaces. Null text throws NullPointerException, which is
            // caught like a format error, so null, "", "1.5" and out-of-range values all give 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static float parseFloat(String text) {
        // Float parsing also accepts forms such as "1e3" and "NaN"; only text that cannot be
        // parsed gives 0.
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return 0F;
        }
    }

    /** 上报用的数值：整数或小数 */
    public static double parseNumber(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0D;
        }
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    public static long toLong(String text) {
        return parseLong(text);
    }

    public static long toLongValue(String text) {
        return parseLong(text);
    }

    public static float toFloat(String text) {
        return parseFloat(text);
    }

    public static double toDouble(String text) {
        return parseNumber(text);
    }

    public static double parseDouble(String text) {
        return parseNumber(text);
    }

    /** 列表翻页游标 */
    public static int parseCursorLocation(String text) {
        return parseInt(text);
    }

    /** 点赞、播放等计数 */
    public static long parseCount(String text) {
        return parseLong(text);
    }

    /** 金额（元、知币） */
    public static float toAmount(String text) {
        return parseFloat(text);
    }

    public static float parseAmount(String text) {
        return parseFloat(text);
    }

    /** 计数显示：一万起以“万”为单位保留一位小数，如 12345 为 "1.2万" */
    public static String formatCount(long count) {
        // Counts below 10000 are shown as plain numbers, and this includes every negative count.
        if (count < 10000L) {
            return String.valueOf(count);
        }
        // RoundingMode.DOWN truncates, so it never rounds up: 12345 gives "1.2万", 19999 gives
        // "1.9万" and 10000 gives "1.0万".
        return new java.math.BigDecimal(count).divide(new java.math.BigDecimal(10000), 1,
                java.math.RoundingMode.DOWN).toPlainString() + "万";
    }

    /** 会员ID显示：去掉前导 0，如 "0000001000" 为 "1000"；非数字原样返回 */
    public static String formatId(String memberId) {
        if (memberId == null) {
            return "";
        }
        String id = memberId.trim();
        // Only IDs made entirely of digits are stripped. Any other ID, such as one containing
        // letters, is returned trimmed but otherwise unchanged.
        if (!id.matches("\\d+")) {
            return id;
        }
        String stripped = id.replaceFirst("^0+", "");
        // An all-zero ID such as "000" strips to an empty string and is shown as "0".
        return stripped.isEmpty() ? "0" : stripped;
    }
}
