/*
 * Read-only view of one tag option: code, name, colour and selection flag, all strings starting
 * empty; the selection flag is kept as text rather than a boolean.
 */
package com.ixdarix.knowchat.network.newpack.entity;

/**
 * 可选的个性标签配置
 */
public class PersonalityTagConfigPack {
    private String tagCode = "";
    private String tagName = "";
    /** 标签颜色(#RRGGBB) */
    private String tagColour = "";
    /** "true" 为已选中 */
    private String isSelected = "";

    public String getTagCode() {
        return tagCode;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagColour() {
        return tagColour;
    }

    public String getIsSelected() {
        return isSelected;
    }
}
