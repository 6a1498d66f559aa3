/*
 * Converts between city names and region codes for filtering and display. A built-in table maps
 * eight city names to codes, and provinceList, loaded from the raw area JSON when the class
 * initialises, supplies the full province and city lookup. currentCity is one process-wide value
 * changed only through setCity.
 */
package com.ixdarix.knowchat.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.entity.City;
import com.ixdarix.knowchat.entity.Province;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区名称处理
 */
public class AreaUtils {

    /** 去掉城市名末尾的“市”，如“深圳市”为“深圳” */
    public static String formatCityName(String city) {
        if (StringUtils.isEmpty(city)) {
            return "";
        }
        // For example, "深圳市" becomes "深圳", while "深圳" is returned unchanged; a lone "市" becomes
        // "".
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
    /** 城市名与地区编码（聊场同城、交友同城筛选用） */
    private static final String[][] CITIES = {
            {"北京", "01011101"}, {"上海", "01021101"}, {"天津", "01031101"}, {"重庆", "01041101"},
            {"广州", "01191101"}, {"深圳", "01191103"}, {"杭州", "01111101"}, {"成都", "01231101"},
    };

    /** 当前用户所在城市 */
    private static String currentCity = "";

    public static void setCity(String city) {
        // Null is stored as "", so getCity never returns null.
        currentCity = city == null ? "" : city;
    }

    public static String getCity() {
        return currentCity;
    }

    /** 城市名（可带“市”）对应的地区编码，未知城市为空 */
    public static String getCityId(String city) {
        // For example, "深圳市" is trimmed to "深圳" and matched to "01191103"; a name missing from the
        // table, or an empty name, gives "".
        String name = formatCityName(city);
        for (String[] item : CITIES) {
            if (item[0].equals(name)) {
                return item[1];
            }
        }
        return "";
    }

    /** 地区编码的类型：空或 All 为 "All"，其余为 "City" */
    public static String getRegionType(String regionCode) {
        // For example, null, "" and "All" give "All", while "01191103" gives "City".
        return StringUtils.isEmpty(regionCode) || "All".equals(regionCode) ? "All" : "City";
    }

    /** 卡片上显示的城市：编码换成城市名，名称去掉“市” */
    public static String formatCity(String city) {
        // A code found in the table becomes its city name; anything else, whether a name or an
        // unknown code, only loses a trailing "市".
        for (String[] item : CITIES) {
            if (item[1].equals(city)) {
                return item[0];
            }
        }
        return formatCityName(city);
    }

    /** 省份及下属城市，取自 res/raw/area.json；读不到时为空表 */
    public static List<Province> provinceList = loadProvinces();

    /**
     * Runs during class initialisation, so MyApplication.getContext() must be ready before
     * AreaUtils is first used. On failure the list stays empty, and getAreaName then relies only
     * on formatCity.
     */
    private static List<Province> loadProvinces() {
        try (InputStream in = MyApplication.getContext().getResources().openRawResource(R.raw.area)) {
            List<Province> list = new Gson().fromJson(new InputStreamReader(in, "utf-8"),
                    new TypeToken<List<Province>>() { }.getType());
            // Gson returns null for an empty document, and that null is replaced with an empty
            // list here.
            return list != null ? list : new ArrayList<Province>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /** 地区编码对应的名称：城市编码为城市名，省份编码为省名；不是已知编码时原样返回 */
    public static String getAreaName(String code) {
        if (StringUtils.isEmpty(code)) {
            return "";
        }
        // Provinces are checked in list order, each one before its own cities, and the first match
        // wins.
        for (Province province : provinceList) {
            if (code.equals(province.getCode())) {
                return province.getName();
            }
            // A province whose cities list is null is skipped when matching cities.
            if (province.getCities() != null) {
                for (City city : province.getCities()) {
                    if (code.equals(city.getCode())) {
                        return city.getName();
                    }
                }
            }
        }
        // An unmatched code goes through formatCity, so a code from the built-in table still
        // resolves to its name.
        return formatCity(code);
    }

    /** 城市名：编码换成名称，名称去掉“市” */
    public static String getCityName(String code) {
        // A city stored as "深圳市" in the area data comes back as "深圳", because the name from
        // getAreaName is trimmed once more.
        return formatCityName(getAreaName(code));
    }
}
