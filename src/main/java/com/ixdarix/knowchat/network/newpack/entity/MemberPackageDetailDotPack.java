/*
 * Mutable holder of a prop's name, image URL and description as strings; each starts empty rather
 * than null, so getters return an empty string until the matching setter runs.
 */
package com.ixdarix.knowchat.network.newpack.entity;

/**
 * 会员背包道具(勋章)
 */
public class MemberPackageDetailDotPack {
    private String propsName = "";
    private String propsImgUrl = "";
    private String propsDesc = "";

    public String getPropsName() {
        return propsName;
    }

    public void setPropsName(String propsName) {
        this.propsName = propsName;
    }

    public String getPropsImgUrl() {
        return propsImgUrl;
    }

    public void setPropsImgUrl(String propsImgUrl) {
        this.propsImgUrl = propsImgUrl;
    }

    public String getPropsDesc() {
        return propsDesc;
    }

    public void setPropsDesc(String propsDesc) {
        this.propsDesc = propsDesc;
    }
}
