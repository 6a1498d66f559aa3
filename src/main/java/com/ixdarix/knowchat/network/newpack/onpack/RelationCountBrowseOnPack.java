/*
 * Builds a query keyed by one member ID; no constructor is declared, so the ID is set through
 * setMemberID and can be read back. getXml serializes the object with the shared converter, and
 * the URL method adds a fresh random Unid.
 */
package com.ixdarix.knowchat.network.newpack.onpack;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

import java.util.UUID;

/**
 *
 * function: 关系统计查询接口
 *
 */

public class RelationCountBrowseOnPack extends BasicOnPack {

    /**
     * 会员ID
     */
    private String memberID = "";

    /**
     * Returns the stored ID, which stays the empty string until setMemberID is called.
     */
    public String getMemberID() {
        return memberID;
    }

    /**
     * 设置会员ID
     * @param memberID
     */
    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    /**
     * 得到xml
     *
     * @return
     */
    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }

    @Override
    public String getRequestCode() {
        return "16_140";
    }

    /**
     * 关系统计查询接口
     *
     * @return
     */
    public String getRelationCountBrowseUrl() {
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall" + "?Unid=" + unid + "&Port=RelationCountBrowse";
    }
}
