/*
 * Builds a query holding only a member ID, given by the constructor or setMemberID; getXml hands
 * the object to the shared XML converter, getRequestCode returns a fixed code, and the URL method
 * adds a fresh random Unid on each call.
 */
package com.ixdarix.knowchat.network.newpack.onpack;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

import java.util.UUID;

/**
 *
 * function:个性标签配置查询接口
 */

public class PersonalityTagConfigBrowseOnPack extends BasicOnPack {
    /**
     * 会员ID
     */
    private String memberID = "";

    /**
     * 构造器
     * @param memberID
     */
    public PersonalityTagConfigBrowseOnPack(String memberID) {
        this.memberID = memberID;
    }

    /**
     * 设置会员ID
     * @param memberID
     */
    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    @Override
    public String getRequestCode() {
        return "17_128";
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

    /**
     * 个性标签配置查询接口
     *
     * @return
     */
    public String getPersonalityTagConfigBrowseUrl() {
        // Removing the four hyphens from the UUID leaves 32 hex characters, so two calls almost
        // surely return different URLs.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall" + "?Unid=" + unid + "&Port=PersonalityTagConfigBrowse";
    }
}
