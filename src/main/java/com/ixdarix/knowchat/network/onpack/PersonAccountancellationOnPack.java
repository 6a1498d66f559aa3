/*
 * Requests account cancellation under code 16_170, sending the member ID and the nickname the user
 * typed to confirm. Both values are fixed at construction and packed by XmlFields.pack. getUrl
 * resolves the PersonAccountancellation endpoint key.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.network.ServiceUrls;

import com.ixdarix.knowchat.entity.XmlFields;

/**
 * 账号注销请求：会员ID与用户输入的昵称（须与账号昵称一致）
 */
public class PersonAccountancellationOnPack extends BasicOnPack {

    private final String memberId;
    private final String nickname;

    public PersonAccountancellationOnPack(String memberId, String nickname) {
        this.memberId = memberId;
        this.nickname = nickname;
    }

    public String getUrl() {
        return ServiceUrls.get("PersonAccountancellation");
    }

    @Override
    public String getRequestCode() {
        return "16_170";
    }

    @Override
    public String getXml() {
        return XmlFields.pack("PersonAccountancellationOnPack", "MemberID", memberId, "Nickname", nickname);
    }
}
