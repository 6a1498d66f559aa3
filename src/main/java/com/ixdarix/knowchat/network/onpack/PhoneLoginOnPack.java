/*
 * Builds the login request for a phone number and password under code 10_101. Both values are
 * normalized once in the constructor, and the getters return the normalized values. getXml writes
 * PhoneNumber then PassWord, exactly as normalized and without escaping.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 手机号 + 密码登录包
 */
public class PhoneLoginOnPack extends BasicOnPack {

    private String phoneNumber;
    private String passWord;

    public PhoneLoginOnPack(String phoneNumber, String passWord) {
        this.phoneNumber = StringUtils.normalize(phoneNumber);
        this.passWord = StringUtils.normalize(passWord);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPassWord() {
        return passWord;
    }

    @Override
    public String getRequestCode() {
        return "10_101";
    }

    @Override
    public String getXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        buffer.append("<PhoneLoginOnPack>");
        buffer.append("<PhoneNumber>" + phoneNumber + "</PhoneNumber>");
        buffer.append("<PassWord>" + passWord + "</PassWord>");
        buffer.append("</PhoneLoginOnPack>");
        return buffer.toString();
    }
}
