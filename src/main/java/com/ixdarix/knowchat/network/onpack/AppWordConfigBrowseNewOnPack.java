/*
 * Request for the share text config, holding only the member id.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.network.ServiceUrls;

import com.ixdarix.knowchat.entity.XmlFields;

/**
 * 分享文案配置查询
 */
public class AppWordConfigBrowseNewOnPack extends BasicOnPack {

    private final String memberId;

    public AppWordConfigBrowseNewOnPack(String memberId) {
        this.memberId = memberId;
    }

    public String getAppWordConfigBrowseNewUrl() {
        return ServiceUrls.get("AppWordConfigBrowseNew");
    }

    @Override
    public String getRequestCode() {
        return "10_131";
    }

    @Override
    public String getXml() {
        // Built by XmlFields.pack from the root name and a single MemberID element rather than by
        // the reflective converter.
        return XmlFields.pack("AppWordConfigBrowseNewOnPack", "MemberID", memberId);
    }
}
