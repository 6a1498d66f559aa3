/*
 * Builds the free-time request for one member and reads the reply's flag and text through
 * BasicToPack.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.topack.BasicToPack;

/**
 * 每日免费通话时长发放：当天第一次进入大厅时请求
 */
public class ProvideStatusEntity {

    private final String memberID;
    public String returnFlag;
    public String returnText;

    public ProvideStatusEntity(String memberID) {
        this.memberID = memberID;
    }

    public String getUrl() {
        return ServiceUrls.get("DistributeFreeTime");
    }

    public String getXml() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><DistributeFreeTimeOnPack><MemberID>" + memberID
                + "</MemberID></DistributeFreeTimeOnPack>";
    }

    /**
     * Returns null when BasicToPack.parse does; otherwise a new entity with an empty member id,
     * holding only ReturnFlag and ReturnText copied from BasicToPack.
     */
    public static ProvideStatusEntity parse(String xml) {
        BasicToPack pack = BasicToPack.parse(xml);
        if (pack == null) {
            return null;
        }
        ProvideStatusEntity entity = new ProvideStatusEntity("");
        entity.returnFlag = pack.returnFlag;
        entity.returnText = pack.returnText;
        return entity;
    }
}
