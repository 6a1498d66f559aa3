/*
 * Describes the AccountBindQuery request. The URL comes from ServiceUrls, and the body is the
 * member id packed under AccountBindQueryOnPack.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 账号绑定信息查询请求
 */
public class AccountBindInfo {

    public String memberId;

    public AccountBindInfo(String memberId) {
        this.memberId = memberId;
    }

    public String getUrl() {
        return ServiceUrls.get("AccountBindQuery");
    }

    public String getXml() {
        return XmlFields.pack("AccountBindQueryOnPack", "MemberID", memberId);
    }
}
