package com.ixdarix.knowchat.entity;

/**
 * 通话记录列表中的一条通话，点击后回拨
 * <p>
 * First-commit code only hands it from the list to the click and permission callbacks; the
 * call-record list fills and reads it.
 */
public class KnowCall {
    /** 对方会员ID */
    public String memberId = "";
    public String nickname = "";
    public String iconImage = "";
    /** 是否视频通话 */
    public boolean video;
    /** 本方是否为呼叫方 */
    public boolean outgoing;
    /** 通话状态，如 CallTalking / DialHang / PickHang */
    public String status = "";
    /** 通话时间 */
    public String time = "";
}
