/*
 * Read-only holder for a province's code, name and cities; code and name default to empty strings,
 * while cities stays null unless something fills it.
 */
package com.ixdarix.knowchat.entity;

import java.util.List;

/**
 * 省份及其下属城市
 */
public class Province {
    private String code = "";
    private String name = "";
    private List<City> cities;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** 可能为null */
    public List<City> getCities() {
        return cities;
    }
}
