/*
 * Builds the third-party login request under code 10_111. It carries the same three identifiers as
 * the existence check, but under its own root element. The constructor normalizes the values, and
 * the getters return those normalized values, so a caller can keep exactly what was sent once
 * login succeeds.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 第三方账号登录包。userType 为 "WeChat" 或 "QQ"；成功后三项存为自动登录凭据
 */
public class AuthorizeUserLoginNewOnPack extends BasicOnPack {

    private String userID;
    private String unionID;
    private String userType;

    public AuthorizeUserLoginNewOnPack(String userID, String unionID, String userType) {
        this.userID = StringUtils.normalize(userID);
        this.unionID = StringUtils.normalize(unionID);
        this.userType = StringUtils.normalize(userType);
    }

    public String getUserID() {
        return userID;
    }

    public String getUnionID() {
        return unionID;
    }

    public String getUserType() {
        return userType;
    }

    @Override
    public String getRequestCode() {
        return "10_111";
    }

    @Override
    public String getXml() {
        // Fields are written in a fixed order, with no escaping applied to any of them.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        buffer.append("<AuthorizeUserLoginNewOnPack>");
        buffer.append("<UserID>" + userID + "</UserID>");
        buffer.append("<UnionID>" + unionID + "</UnionID>");
        buffer.append("<UserType>" + userType + "</UserType>");
        buffer.append("</AuthorizeUserLoginNewOnPack>");
        return buffer.toString();
    }
}
