/*
 * Holds the parsed account-binding reply as public fields. parse reads the tag values through
 * XmlFields and copies each named tag into its field.
 */
package com.ixdarix.knowchat.entity;

import java.util.Map;

/**
 * 账号绑定信息应答：手机号与 QQ、微信的绑定账号
 */
public class AccountBindResponse {

    public String returnFlag;
    public String returnMessage;
    public String phoneNumber;
    public String qqOpenId;
    public String qqNickname;
    public String weChatOpenId;
    public String weChatNickname;

    /**
     * 解析应答报文，无法解析时返回 null
     */
    public static AccountBindResponse parse(String xml) {
        // Any tag absent from the reply leaves its field null, since Map.get returns null for
        // missing keys. Callers should check each field before use.
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        AccountBindResponse response = new AccountBindResponse();
        response.returnFlag = fields.get("ReturnFlag");
        // The message is read from the ReturnText tag, not from a tag named ReturnMessage.
        response.returnMessage = fields.get("ReturnText");
        response.phoneNumber = fields.get("PhoneNumber");
        response.qqOpenId = fields.get("QQOpenID");
        response.qqNickname = fields.get("QQNickname");
        response.weChatOpenId = fields.get("WeChatOpenID");
        response.weChatNickname = fields.get("WeChatNickname");
        return response;
    }
}
