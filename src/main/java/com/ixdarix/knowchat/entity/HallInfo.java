/*
 * Builds the hall information query for a member and reads the reply's ReturnFlag, ReturnText and
 * HallInfoFlag from the tag map that XmlFields.read returns.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

import java.util.Map;

/**
 * 大厅信息查询：非主播收到消息后请求，应答的 HallInfoFlag 为 "0" 时下次进入大厅再请求一次
 */
public class HallInfo {

    private final String memberID;
    public String returnFlag;
    public String returnText;
    public String hallInfoFlag;

    public HallInfo(String memberID) {
        this.memberID = memberID;
    }

    public String getUrl() {
        return ServiceUrls.get("HallInfoQuery");
    }

    public String getXml() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><HallInfoQueryOnPack><MemberID>" + memberID
                + "</MemberID></HallInfoQueryOnPack>";
    }

    /** 无法解析时返回 null */
    public static HallInfo parse(String xml) {
        Map<String, String> tags = XmlFields.read(xml);
        // A reply with no ReturnFlag is treated like an unreadable one and gives null.
        if (tags == null || tags.get("ReturnFlag") == null) {
            return null;
        }
        // The parsed object gets an empty member id, so its getXml would send an empty MemberID
        // element.
        HallInfo info = new HallInfo("");
        info.returnFlag = tags.get("ReturnFlag");
        info.returnText = tags.get("ReturnText");
        info.hallInfoFlag = tags.get("HallInfoFlag");
        return info;
    }
}
