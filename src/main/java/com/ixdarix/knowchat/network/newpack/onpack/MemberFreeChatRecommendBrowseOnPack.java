/*
 * Paged request for the free-chat recommend list, serialized to XML with the shared converter.
 */
package com.ixdarix.knowchat.network.newpack.onpack;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

import java.util.UUID;

/**
 * 热门页顶部的推荐列表分页请求，offset 为上一页应答给出的位置
 */
public class MemberFreeChatRecommendBrowseOnPack extends BasicOnPack {
    private String memberID = "";
    /**
     * Starts at "0", but the only constructor overwrites it with the caller's value.
     */
    private String offset = "0";

    public MemberFreeChatRecommendBrowseOnPack(String memberID, String offset) {
        this.memberID = memberID;
        this.offset = offset;
    }

    @Override
    public String getRequestCode() {
        return "12_130";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }

    public String getMemberFreeChatRecommendBrowseUrl() {
        // Builds the URL inline in the same form ServiceUrls.get produces, with a new dash-free
        // upper-case Unid on each call.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=MemberFreeChatRecommendBrowse";
    }
}
