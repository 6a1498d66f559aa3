package com.ixdarix.knowchat.utils;

/**
 * 地区名称处理
 */
public class AreaUtils {

    /** 去掉城市名末尾的“市”，如“深圳市”为“深圳” */
    public static String formatCityName(String city) {
        if (StringUtils.isEmpty(city)) {
            return "";
        }
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
