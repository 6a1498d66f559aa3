/*
 * Requests the contents of one emoticon by its ID. The app-wide XML converter builds the body from
 * this object, and the URL comes from ServiceUrls under "EmoticonContentBrowse".
 */
package com.ixdarix.knowchat.network.onpack.emoticon;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 表情查询：EmoticonID
 */
public class EmoticonContentBrowseOnPack extends BasicOnPack {

    private String emoticonID = "";

    public EmoticonContentBrowseOnPack(String emoticonID) {
        this.emoticonID = emoticonID;
    }

    @Override
    public String getRequestCode() {
        return "12_151";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }

    public String getEmoticonContentBrowseUrl() {
        return ServiceUrls.get("EmoticonContentBrowse");
    }
}
