/*
 * Plain holder for a member's short profile; each field starts as an empty string.
 */
package com.ixdarix.knowchat.entity;

/**
 * 会员简要资料(打招呼弹窗)
 */
public class MemberProfile {
    public String memberId = "";
    public String gender = "";
    public String age = "";
    /** 城市编码 */
    public String city = "";
    public String iconImage = "";
}
