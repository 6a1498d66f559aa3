package com.ixdarix.knowchat.entity;

/**
 * 通话记录，由各通话页面在拨打、接听、计费、挂断时填写后交给通话记录存储
 * <p>
 * Every value is text. Times use "yyyy-MM-dd HH:mm:ss.SSS". The dialer screens write state,
 * dialerId/pickerId and talkTime/hangTime; the picker and consume screens write status,
 * dialer/picker or callerId/receiverId and statusTime; the timers write the minute and charge
 * counters.
 */
public class CallRecord {

    public String callId = "";
    /** "Dialer" 或 "Picker" */
    public String role = "";

    // 通话双方
    public String dialerId = "";
    public String pickerId = "";
    public String dialer = "";
    public String picker = "";
    public String callerId = "";
    public String receiverId = "";
    public String selfMemberId = "";
    public String peerMemberId = "";

    // 通话状态，如 DialWaiting / CallTalking / DialHang / Picking / PickHang
    public String status = "";
    public String state = "";
    public String callStatus = "";
    public String statusTime = "";

    // 时间
    public String startTime = "";
    public String talkStartTime = "";
    public String talkTime = "";
    public String hangTime = "";
    public String endTime = "";
    public String updateTime = "";
    public String firstChargeTime = "";
    public String lastChargeTime = "";

    // 时长与计费
    public String minutes = "";
    public String callMinutes = "";
    public String talkMinutes = "";
    public String chargeMinutes = "";
    /** 计费方式，免费时为 "Free" */
    public String chargeMode = "";
    public String chargeType = "";
    public String chargeTotal = "";
    public String callCharge = "";
    public String amount = "";
    public String fee = "";
    public String income = "";
}
