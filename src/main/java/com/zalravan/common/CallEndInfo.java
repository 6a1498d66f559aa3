/*
 * Serializable summary of a finished call, passed as an Intent extra to CallEndDialogActivity;
 * every field starts non-null or zero, so readers can use it directly.
 */
package com.zalravan.common;

import java.io.Serializable;

/**
 * 通话结束信息：结束页面显示时长、费用或收益
 */
public class CallEndInfo implements Serializable {
    public int endStyle = 0;
    public String callId = "";
    public String dialerId = "";
    public String dialerNickName = "";
    public String dialerIconImage = "";
    public String pickerId = "";
    public String pickerNickName = "";
    public String pickerIconImage = "";
    /** 通话秒数 */
    public int talkSeconds = 0;
    /** 免费分钟数 */
    public int freeTalkCount = 0;
    /** 费用（付费方）或收益（收益方），流星 */
    public int callFee = 0;
    /**
     * When set, the end screen shows a low-balance tip, unless a violation message is shown
     * instead.
     */
    public boolean balanceInsufficient = false;
    /** 通话前 60 秒录音 */
    public String recordPath = "";
    /** 接听方：截图次数、是否折扣通话与折扣文字 */
    public int sampleCount = 0;
    public boolean hasDiscount = false;
    public String discountText = "";
}
