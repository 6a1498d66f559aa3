/*
 * Holds a reward's tips text and image URL as plain strings with getters and setters; both start
 * as empty strings rather than null.
 */
package com.ixdarix.knowchat.network.newpack.entity;

import com.ixdarix.knowchat.network.topack.BasicToPack;

/**
 * function: 悬浮窗彩蛋奖励
 * package：com.ixdarix.knowchat.network.newpack.entity
 *
 */

public class Bonus extends BasicToPack {


    private String awardTips = "";

    private String imgUrl = "";

    public String getAwardTips() {
        return awardTips;
    }

    public void setAwardTips(String awardTips) {
        this.awardTips = awardTips;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Stores the value as given, so passing null undoes the empty default.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
