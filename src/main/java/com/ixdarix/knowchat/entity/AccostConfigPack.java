/*
 * Builds the AccostConfig request. The URL gets a fresh Unid on each call, and the XML body wraps
 * the member id in MemberID.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.config.ServerConfig;

import java.util.UUID;

/**
 * 搭讪后的首充提示配置请求，应答由 FirstChargeInfo 解析
 */
public class AccostConfigPack {

    public String memberId = "";

    public AccostConfigPack(String memberId) {
        this.memberId = memberId;
    }

    public String getUrl() {
        // A random UUID with its dashes removed and upper-cased gives a 32-character Unid. Two
        // getUrl calls therefore return different URLs.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=AccostConfig";
    }

    public String getXml() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><AccostConfigOnPack><MemberID>" + memberId
                + "</MemberID></AccostConfigOnPack>";
    }
}
