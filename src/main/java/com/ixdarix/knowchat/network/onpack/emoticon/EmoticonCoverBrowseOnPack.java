/*
 * Requests the emoticon covers for one member. The body is produced by the app-wide XML converter
 * from this object, and the URL is looked up in ServiceUrls under "EmoticonCoverBrowse".
 */
package com.ixdarix.knowchat.network.onpack.emoticon;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 表情查询：MemberID
 */
public class EmoticonCoverBrowseOnPack extends BasicOnPack {

    private String memberID = "";

    public EmoticonCoverBrowseOnPack(String memberID) {
        this.memberID = memberID;
    }

    @Override
    public String getRequestCode() {
        return "12_150";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }

    public String getEmoticonCoverBrowseUrl() {
        return ServiceUrls.get("EmoticonCoverBrowse");
    }
}
