/*
 * Requests one page of the chat-venue list under code 12_101. The page is filtered by browse type,
 * gender, region, call type, price range and dialer type, all set through setters. Every field
 * starts empty except startIndex, which starts at "0". The body comes from the AppContainer
 * converter, but the URL is assembled directly from ServerConfig.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.config.ServerConfig;

import java.util.UUID;

/**
 * 聊场列表分页请求：性别、地区、通话方式、价格区间筛选；browseType 0 热门、1 新人、2 活跃、4 同城
 */
public class MemberAlbumBrowseOnPack extends BasicOnPack {
    private String memberID = "";
    private String browseType = "";
    private String gender = "";
    private String regionType = "";
    private String regionName = "";
    private String callType = "";
    private String priceRange = "";
    private String startIndex = "0";
    private String dialerType = "";

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public void setBrowseType(String browseType) {
        this.browseType = browseType;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }

    public void setDialerType(String dialerType) {
        this.dialerType = dialerType;
    }

    @Override
    public String getRequestCode() {
        return "12_101";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }

    public String getMemberAlbumBrowseUrl() {
        // A fresh random UUID, with hyphens removed and letters uppercased, gives a 32-character
        // Unid. Each call therefore returns a different URL, so call this getter once per request.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=MemberAlbumBrowse";
    }
}
