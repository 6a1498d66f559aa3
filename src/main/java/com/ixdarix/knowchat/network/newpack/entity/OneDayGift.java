/*
 * Holds a gift-claim status and three display texts, all strings that start empty; toString prints
 * every field, which helps in logs.
 */
package com.ixdarix.knowchat.network.newpack.entity;

import com.ixdarix.knowchat.network.topack.BasicToPack;

/**
 * function: 普通用户一天领取3次礼物（缘分状态:接通中、聊天中且亲密度为0）
 *
 */
public class OneDayGift extends BasicToPack {
    //文案A,礼包领取信息
    private String contentTextA = "";
    //文案B，送给对方文案
    private String contentTextB = "";
    //文案E，今日剩余次数
    private String contentTextE = "";
    //领取状态 0：可领取 1 已领取 2 次数用完 3 未达到领取时间
    private String receiveStatus = "";

    public String getContentTextA() {
        return contentTextA;
    }

    public void setContentTextA(String contentTextA) {
        this.contentTextA = contentTextA;
    }

    public String getContentTextB() {
        return contentTextB;
    }

    public void setContentTextB(String contentTextB) {
        this.contentTextB = contentTextB;
    }

    public String getContentTextE() {
        return contentTextE;
    }

    public void setContentTextE(String contentTextE) {
        this.contentTextE = contentTextE;
    }

    /**
     * The status is a string, so compare it with string literals such as
     * "0".equals(getReceiveStatus()) rather than as a number; an unset status is the empty string
     * and matches none of the listed codes.
     */
    public String getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    @Override
    public String toString() {
        // Single quotes around each value keep an empty field visible, e.g. contentTextE='' when
        // unset.
        return "OneDayGift{" +
                "contentTextA='" + contentTextA + '\'' +
                ", contentTextB='" + contentTextB + '\'' +
                ", contentTextE='" + contentTextE + '\'' +
                ", receiveStatus='" + receiveStatus + '\'' +
                '}';
    }
}
