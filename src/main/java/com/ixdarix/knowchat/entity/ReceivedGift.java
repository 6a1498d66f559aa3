/*
 * One gift-giving record with public string fields, each defaulting to an empty string so a
 * display can read any of them without a null check.
 */
package com.ixdarix.knowchat.entity;

/**
 * 我收到的礼物(一条赠送记录)
 */
public class ReceivedGift {
    /** 赠送人 */
    public String memberId = "";
    public String nickName = "";
    public String iconImage = "";
    public String roleType = "";
    public String honorGrade = "";
    /** "Yes" 为VIP */
    public String isVip = "";
    public String giftName = "";
    public String giftType = "";
    public String giftNum = "";
    public String giftPrice = "";
    public String giftTime = "";
}
