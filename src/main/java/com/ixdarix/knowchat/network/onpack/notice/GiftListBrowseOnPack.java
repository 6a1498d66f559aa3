/*
 * Requests the gift list. memberID is read from UserManager when the pack is constructed, so the
 * pack carries whichever member was current at that moment, and the shared XML converter builds
 * the body.
 */
package com.ixdarix.knowchat.network.onpack.notice;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 礼物列表请求包
 */
public class GiftListBrowseOnPack extends BasicOnPack {

    private String memberID = UserManager.getMemberId();

    @Override
    public String getRequestCode() {
        return "28_105";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }
}
