/*
 * Request pack for sending a call screenshot to be checked. The five constructor values are fixed
 * at creation, and getXml writes them as child fields of a CallImageIdentifyOnPack element.
 * getCallImageIdentifyUrl gives the service URL and getRequestCode the fixed request code.
 */
package com.ixdarix.knowchat.group.app.Identify;

import com.ixdarix.knowchat.entity.XmlFields;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 通话截图鉴定：通话 id、上报人、截图来源（A 聊场）、被截图的一方、截图地址
 */
public class CallImageIdentifyOnPack extends BasicOnPack {

    private final String callId;
    private final String memberId;
    private final String callType;
    private final String role;
    private final String imageUrl;

    public CallImageIdentifyOnPack(String callId, String memberId, String callType, String role, String imageUrl) {
        this.callId = callId;
        this.memberId = memberId;
        this.callType = callType;
        this.role = role;
        this.imageUrl = imageUrl;
    }

    public String getCallImageIdentifyUrl() {
        return ServiceUrls.get("CallImageIdentify");
    }

    @Override
    public String getRequestCode() {
        return "10_140";
    }

    @Override
    public String getXml() {
        // The arguments alternate tag name then value, in element order. Adding or dropping one
        // argument misaligns every later pair.
        return XmlFields.pack("CallImageIdentifyOnPack", "CallID", callId, "MemberID", memberId, "CallType", callType,
                "Role", role, "ImageUrl", imageUrl);
    }
}
