/*
 * Builds the request that asks whether a third-party account is already registered, under request
 * code 10_110. The three identifiers are normalized once in the constructor and then written
 * unchanged into a fixed XML string in UserID, UnionID, UserType order.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 第三方账号是否已注册的查询包。userType 为 "WeChat" 或 "QQ"
 */
public class AuthorizeUserExistNewOnPack extends BasicOnPack {

    private String userID;
    private String unionID;
    private String userType;

    public AuthorizeUserExistNewOnPack(String userID, String unionID, String userType) {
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
        return "10_110";
    }

    @Override
    public String getXml() {
        // Values are concatenated with no escaping, so each must already be plain XML text. The
        // append order here is the element order the server receives.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        buffer.append("<AuthorizeUserExistNewOnPack>");
        buffer.append("<UserID>" + userID + "</UserID>");
        buffer.append("<UnionID>" + unionID + "</UnionID>");
        buffer.append("<UserType>" + userType + "</UserType>");
        buffer.append("</AuthorizeUserExistNewOnPack>");
        return buffer.toString();
    }
}
