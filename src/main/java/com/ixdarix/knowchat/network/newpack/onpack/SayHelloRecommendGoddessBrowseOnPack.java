/*
 * Request pack holding only the member id; getXml yields a root named after the class with a
 * MemberID child plus any superclass fields, and the URL getter returns a new Unid each time.
 */
package com.ixdarix.knowchat.network.newpack.onpack;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 向男会员推荐可打招呼的女生
 */
public class SayHelloRecommendGoddessBrowseOnPack extends BasicOnPack {

    private String memberID = "";

    public SayHelloRecommendGoddessBrowseOnPack(String memberID) {
        this.memberID = memberID;
    }

    @Override
    public String getRequestCode() {
        return "12_140";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }

    public String getSayHelloRecommendGoddessBrowseUrl() {
        return ServiceUrls.get("SayHelloRecommendGoddessBrowse");
    }
}
