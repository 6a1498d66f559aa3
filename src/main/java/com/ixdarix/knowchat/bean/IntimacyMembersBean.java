/*
 * Read-only record for one intimate member: user id, unid, intimacy value, profile text, icon,
 * grade, nickname, city and a coupon flag, all held as strings. No constructor or setter assigns
 * the private fields, so they stay null unless set from outside through reflection.
 */
package com.ixdarix.knowchat.bean;

/**
 * 亲密会员
 */
public class IntimacyMembersBean extends BaseBean {
    private String beMemberID;   //亲密会员的userID
    private String unid;
    /**
     * The intimacy value is text, so it must be parsed before any arithmetic.
     */
    private String intimacyValue;//亲密值
    private String userInfo;
    private String iconImage2;
    private String grade;
    private String nickname;
    private String city;        //城市
    private String isThereCoupon; //是否有优惠券

    public String getIntimacyValue() {
        return intimacyValue;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getUnid() {
        return unid;
    }

    public String getBeMemberID() {
        return beMemberID;
    }

    public String getGrade() {
        return grade;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIconImage2() {
        return iconImage2;
    }

    public String getCity() {
        return city;
    }

    public String getIsThereCoupon() {
        return isThereCoupon;
    }
}
