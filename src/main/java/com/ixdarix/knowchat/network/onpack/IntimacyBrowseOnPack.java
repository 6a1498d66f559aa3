/*
 * Pages through an intimacy ranking under code 16_151. The member ID and page cursor are fixed at
 * construction, and the body comes from the AppContainer converter.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.network.ServiceUrls;

import com.ixdarix.knowchat.AppContainer;

/**
 * 亲密榜列表（分页）：男会员查女会员榜，女会员查男会员榜
 */
public class IntimacyBrowseOnPack extends BasicOnPack {

    private String memberID = "";
    /** 翻页游标，"0" 为第一页 */
    private String startIndex = "0";

    public IntimacyBrowseOnPack(String memberID, String startIndex) {
        this.memberID = memberID;
        this.startIndex = startIndex;
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }

    @Override
    public String getRequestCode() {
        return "16_151";
    }

    public String getMaleIntimacyBrowseUrl() {
        // Each getter is named for the viewer's gender and resolves the opposite list's key. The
        // male getter returns FemaleIntimacyBrowse, and the female getter returns
        // MaleIntimacyBrowse.
        return ServiceUrls.get("FemaleIntimacyBrowse");
    }

    public String getFemaleIntimacyBrowseUrl() {
        return ServiceUrls.get("MaleIntimacyBrowse");
    }
}
