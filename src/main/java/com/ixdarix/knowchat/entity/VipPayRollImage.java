/*
 * One carousel image URL, empty by default.
 */
package com.ixdarix.knowchat.entity;

/**
 * VIP支付页轮播图
 */
public class VipPayRollImage {
    private String imageUrl = "";

    public String getImageUrl() {
        return imageUrl;
    }
}
