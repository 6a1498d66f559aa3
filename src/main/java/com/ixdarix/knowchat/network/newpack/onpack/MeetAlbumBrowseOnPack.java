/*
 * Builds a browse request from three string parameters set by constructor or setters, serializes
 * itself with the shared XML converter and returns a fixed request code. Unlike the other requests
 * here, its URL uses ServerConfig.meetServerHost rather than serverHost.
 */
package com.ixdarix.knowchat.network.newpack.onpack;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

import java.util.UUID;

public class MeetAlbumBrowseOnPack extends BasicOnPack {
    private String browseType = "";
    private String memberID = "";
    private String startIndex = "";

    public MeetAlbumBrowseOnPack(String browseType, String memberID, String startIndex) {
        this.browseType = browseType;
        this.memberID = memberID;
        // startIndex is a string like the other parameters, so a numeric offset must be converted
        // before it is passed in.
        this.startIndex = startIndex;
    }

    public void setBrowseType(String browseType) {
        this.browseType = browseType;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }

    @Override
    public String getRequestCode() {
        return "12_133";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }

    public String getMeetAlbumBrowseUrl() {
        // Each call makes a new 32-character upper-case Unid, so take the URL once per request.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.meetServerHost + ServerConfig.servicePath + "PortCall" + "?Unid=" + unid + "&Port=MeetAlbumBrowse";
    }
}
