package com.ixdarix.knowchat.utils;

/**
 * 数字解析：无法解析时返回 0
 */
public class NumberUtils {

    public static int parseInt(String text) {
        try {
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
}
