/*
 * Clears the intimacy between memberID and beMemberID under code 16_153. Both IDs are fixed at
 * construction and have no getters. The body is produced by the AppContainer converter given this
 * object, and the endpoint key is EmptyIntimacy.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.network.ServiceUrls;

import com.ixdarix.knowchat.AppContainer;

/**
 * 清空与某会员的亲密度
 */
public class EmptyIntimacyOnPack extends BasicOnPack {

    private String memberID = "";
    private String beMemberID = "";

    public EmptyIntimacyOnPack(String memberID, String beMemberID) {
        this.memberID = memberID;
        this.beMemberID = beMemberID;
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }

    @Override
    public String getRequestCode() {
        return "16_153";
    }

    public String getEmptyIntimacyBrowseUrl() {
        return ServiceUrls.get("EmptyIntimacy");
    }
}
