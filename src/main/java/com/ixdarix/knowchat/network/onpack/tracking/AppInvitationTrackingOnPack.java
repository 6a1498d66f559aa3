/*
 * Reports one invitation-tracking event. The six values are fixed in the constructor. getXml
 * writes them through XmlFields.pack under an AppInvitationTrackingOnPack root, in the order
 * TrackID, TrackType, ParentID, Content, Platform, MemberID. The URL comes from ServiceUrls under
 * "AppInvitationTracking".
 */
package com.ixdarix.knowchat.network.onpack.tracking;

import com.ixdarix.knowchat.network.ServiceUrls;

import com.ixdarix.knowchat.entity.XmlFields;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 邀请追踪上报：路径ID、类型（0 根、5 上一级、1 分享、2 分享成功）、上级路径ID、内容、平台与会员ID
 */
public class AppInvitationTrackingOnPack extends BasicOnPack {

    private final String trackId;
    private final String trackType;
    private final String parentId;
    private final String content;
    private final String platform;
    private final String memberId;

    public AppInvitationTrackingOnPack(String trackId, String trackType, String parentId, String content,
                                       String platform, String memberId) {
        this.trackId = trackId;
        this.trackType = trackType;
        this.parentId = parentId;
        this.content = content;
        this.platform = platform;
        this.memberId = memberId;
    }

    public String getAppInvitationTrackingUrl() {
        return ServiceUrls.get("AppInvitationTracking");
    }

    @Override
    public String getRequestCode() {
        return "10_130";
    }

    @Override
    public String getXml() {
        // After the root name, the arguments come as tag, value pairs, for example "TrackID" then
        // trackId. Keep each name directly before its value when adding or removing a field.
        return XmlFields.pack("AppInvitationTrackingOnPack", "TrackID", trackId, "TrackType", trackType,
                "ParentID", parentId, "Content", content, "Platform", platform, "MemberID", memberId);
    }
}
