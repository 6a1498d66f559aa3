/*
 * Holds the parsed binding-result reply. parse copies ReturnFlag, ReturnText, Platform, OpenID and
 * Nickname from the XmlFields map.
 */
package com.ixdarix.knowchat.entity;

import java.util.Map;

/**
 * 绑定结果应答：绑定的平台、账号与昵称
 */
public class BindResultResponse {

    public String returnFlag;
    public String returnMessage;
    public String platform;
    public String openId;
    public String nickname;

    /**
     * 解析应答报文，无法解析时返回 null
     */
    public static BindResultResponse parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        BindResultResponse response = new BindResultResponse();
        response.returnFlag = fields.get("ReturnFlag");
        response.returnMessage = fields.get("ReturnText");
        response.platform = fields.get("Platform");
        // The bound account is read from the OpenID tag. Like every field here, it is null when
        // that tag is absent.
        response.openId = fields.get("OpenID");
        response.nickname = fields.get("Nickname");
        return response;
    }
}
