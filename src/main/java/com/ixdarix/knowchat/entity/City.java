/*
 * Read-only pair of region code and name. Both default to "", and the class offers only getters.
 */
package com.ixdarix.knowchat.entity;

/**
 * 城市(地区)，code 为 "0" 表示不限
 */
public class City {
    private String code = "";
    private String name = "";

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
