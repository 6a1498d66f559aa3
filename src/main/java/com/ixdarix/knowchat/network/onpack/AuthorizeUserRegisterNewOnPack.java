/*
 * Builds the third-party registration request under code 10_112. The constructor normalizes the
 * identity fields and the nickname. invitationCode starts empty and changes only if
 * setInvitationCode is called before getXml. Without that call, an empty InvitationCode element is
 * sent. Only the nickname passes through escape.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 第三方账号注册包。邀请码在发送前由邀请详情查询填入，查不到时为空
 */
public class AuthorizeUserRegisterNewOnPack extends BasicOnPack {

    private String userID;
    private String unionID;
    private String userType;
    private String nickName;
    /**
     * Defaults to an empty string so the packet is still complete when no invitation code was
     * found.
     */
    private String invitationCode = "";

    public AuthorizeUserRegisterNewOnPack(String userID, String unionID, String userType, String nickName) {
        this.userID = StringUtils.normalize(userID);
        this.unionID = StringUtils.normalize(unionID);
        this.userType = StringUtils.normalize(userType);
        this.nickName = StringUtils.normalize(nickName);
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

    public String getNickName() {
        return nickName;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = StringUtils.normalize(invitationCode);
    }

    @Override
    public String getRequestCode() {
        return "10_112";
    }

    @Override
    public String getXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        buffer.append("<AuthorizeUserRegisterNewOnPack>");
        buffer.append("<UserID>" + userID + "</UserID>");
        buffer.append("<UnionID>" + unionID + "</UnionID>");
        buffer.append("<UserType>" + userType + "</UserType>");
        buffer.append("<NickName>" + escape(nickName) + "</NickName>");
        buffer.append("<InvitationCode>" + invitationCode + "</InvitationCode>");
        buffer.append("</AuthorizeUserRegisterNewOnPack>");
        return buffer.toString();
    }

    /** 昵称可能含 XML 特殊字符 */
    private static String escape(String text) {
        // Ampersands are replaced first so the entities added afterwards are not escaped a second
        // time. Trace: "a<b&c" becomes "a<b&amp;c", then "a&lt;b&amp;c". With the order reversed,
        // "<" would end up as "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
