/*
 * Maps a birth month and day to a zodiac sign name, using one cutoff day per month.
 */
package com.ixdarix.knowchat.utils;

/**
 * 星座：按出生的月、日取星座名
 */
public class ConstellationUtils {

    private static final String[] NAMES = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** 每月中换星座的日子，如 1 月 20 日起为水瓶座 */
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** month 为 1–12；不合法的月份返回空串 */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // A day before the cutoff gets the month's own index and a later day gets the next index.
        // Jan 19 gives NAMES[0], Jan 20 gives NAMES[1], and Dec 22 gives NAMES[12]. The day is not
        // range-checked.
        return day < START_DAYS[month - 1] ? NAMES[month - 1] : NAMES[month];
    }
}
