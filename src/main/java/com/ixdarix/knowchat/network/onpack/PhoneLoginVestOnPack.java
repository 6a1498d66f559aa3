/*
 * Builds the request for phone-number quick login or registration. The constructor normalizes the
 * three inputs once. getXml then writes them after the XML declaration in a fixed order under a
 * PhoneLoginVestOnPack root: PhoneNumber, PassWord, Token.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 手机号快捷登录/注册包：一键登录只带闪验 token，手机号与密码为空；
 * 已注册号码带手机号与服务器下发的密码
 */
public class PhoneLoginVestOnPack extends BasicOnPack {

    private String phoneNumber;
    private String passWord;
    private String token;

    public PhoneLoginVestOnPack(String phoneNumber, String passWord, String token) {
        // Each value is normalized here rather than in getXml, so the getters return exactly the
        // text that getXml sends.
        this.phoneNumber = StringUtils.normalize(phoneNumber);
        this.passWord = StringUtils.normalize(passWord);
        this.token = StringUtils.normalize(token);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPassWord() {
        return passWord;
    }

    @Override
    public String getRequestCode() {
        return "10_104";
    }

    @Override
    public String getXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        buffer.append("<PhoneLoginVestOnPack>");
        buffer.append("<PhoneNumber>" + phoneNumber + "</PhoneNumber>");
        buffer.append("<PassWord>" + passWord + "</PassWord>");
        buffer.append("<Token>" + token + "</Token>");
        buffer.append("</PhoneLoginVestOnPack>");
        return buffer.toString();
    }
}
