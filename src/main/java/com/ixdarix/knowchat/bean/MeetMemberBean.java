/*
 * Read-only data for one encountered member: id, gender, age, city code and iconImage2. Each is a
 * String that defaults to empty, and there are no setters.
 */
package com.ixdarix.knowchat.bean;

/**
 * 偶遇会员
 */
public class MeetMemberBean extends BaseBean {
    private String memberID = "";
    private String gender = "";
    private String age = "";
    /** 城市编码 */
    private String city = "";
    private String iconImage2 = "";

    public String getMemberID() {
        return memberID;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getIconImage2() {
        return iconImage2;
    }
}
