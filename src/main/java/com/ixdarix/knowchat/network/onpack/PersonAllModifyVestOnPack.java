/*
 * Completes a member's profile after registration under code 17_101. Each setter normalizes its
 * value through StringUtils before storing it. Every field starts as an empty string, so fields
 * never set go out as empty elements. getXml writes all eight fields in a fixed order, and only
 * the nickname is escaped.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 注册后完善资料包：性别 "Male"/"Female"，其余项为空时不修改
 */
public class PersonAllModifyVestOnPack extends BasicOnPack {

    private String memberID = "";
    private String nickname = "";
    private String gender = "";
    private String birthDate = "";
    private String city = "";
    private String iconImage1 = "";
    private String iconImage2 = "";
    private String iconImage3 = "";

    /**
     * Only memberID has a getter, which lets a caller read back the normalized ID after setting
     * it.
     */
    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = StringUtils.normalize(memberID);
    }

    public void setNickname(String nickname) {
        this.nickname = StringUtils.normalize(nickname);
    }

    public void setGender(String gender) {
        this.gender = StringUtils.normalize(gender);
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = StringUtils.normalize(birthDate);
    }

    public void setCity(String city) {
        this.city = StringUtils.normalize(city);
    }

    public void setIconImage1(String iconImage1) {
        this.iconImage1 = StringUtils.normalize(iconImage1);
    }

    public void setIconImage2(String iconImage2) {
        this.iconImage2 = StringUtils.normalize(iconImage2);
    }

    public void setIconImage3(String iconImage3) {
        this.iconImage3 = StringUtils.normalize(iconImage3);
    }

    @Override
    public String getRequestCode() {
        return "17_101";
    }

    @Override
    public String getXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        buffer.append("<PersonAllModifyVestOnPack>");
        buffer.append("<MemberID>" + memberID + "</MemberID>");
        buffer.append("<Nickname>" + escape(nickname) + "</Nickname>");
        buffer.append("<Gender>" + gender + "</Gender>");
        buffer.append("<BirthDate>" + birthDate + "</BirthDate>");
        buffer.append("<City>" + city + "</City>");
        buffer.append("<IconImage1>" + iconImage1 + "</IconImage1>");
        buffer.append("<IconImage2>" + iconImage2 + "</IconImage2>");
        buffer.append("<IconImage3>" + iconImage3 + "</IconImage3>");
        buffer.append("</PersonAllModifyVestOnPack>");
        return buffer.toString();
    }

    /** 昵称可能含 XML 特殊字符 */
    private static String escape(String text) {
        // Ampersands are replaced first so the entities added afterwards are not escaped again.
        // Trace: "Tom & <Jo>" becomes "Tom &amp; <Jo>", then "Tom &amp; &lt;Jo&gt;". With "<"
        // handled first, it would end up as "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
