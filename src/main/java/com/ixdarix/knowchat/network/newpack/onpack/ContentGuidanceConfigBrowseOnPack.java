/*
 * Request pack carrying a member id and VIP flag; it serializes itself with the shared
 * XmlConverter, and its URL getter returns a fresh Unid on each call.
 */
package com.ixdarix.knowchat.network.newpack.onpack;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 引导文案配置查询：vipMember 为 "1" 会员，"2" 其他
 */
public class ContentGuidanceConfigBrowseOnPack extends BasicOnPack {

    private String memberID = "";
    private String vipMember = "";

    public ContentGuidanceConfigBrowseOnPack(String memberID, String vipMember) {
        this.memberID = memberID;
        this.vipMember = vipMember;
    }

    @Override
    public String getRequestCode() {
        return "12_160";
    }

    @Override
    public String getXml() {
        // The fields become MemberID and VipMember elements under a
        // ContentGuidanceConfigBrowseOnPack root, followed by any superclass fields.
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }

    public String getContentGuidanceConfigBrowseUrl() {
        return ServiceUrls.get("ContentGuidanceConfigBrowse");
    }
}
