/*
 * Reports a call under code 18_115. The body carries the reporter from the base class plus call,
 * dialer, picker, type code, description and file path. The inherited reportType is not written
 * into this body. Content and FilePath pass through XmlNode.escape, while the ID fields are
 * written as set.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.entity.XmlNode;

/**
 * 举报一次通话：通话、双方、举报类型、说明与录音地址
 */
public class ChatCallReportOnPack extends BasicReportOnPack {

    private String callId = "";
    private String dialerId = "";
    private String pickerId = "";
    private String filePath = "";
    private String typeCode = "";
    private String content = "";

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setDialerId(String dialerId) {
        this.dialerId = dialerId;
    }

    public void setPickerId(String pickerId) {
        this.pickerId = pickerId;
    }

    public void setFilePath(String filePath) {
        // A null path becomes an empty string before it reaches XmlNode.escape, so the packet
        // carries an empty FilePath element instead.
        this.filePath = filePath == null ? "" : filePath;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getRequestCode() {
        return "18_115";
    }

    @Override
    public String getXml() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><ChatCallReportOnPack>"
                + "<MemberID>" + memberID + "</MemberID>"
                + "<CallID>" + callId + "</CallID>"
                + "<DialerID>" + dialerId + "</DialerID>"
                + "<PickerID>" + pickerId + "</PickerID>"
                + "<TypeCode>" + typeCode + "</TypeCode>"
                + "<Content>" + XmlNode.escape(content) + "</Content>"
                + "<FilePath>" + XmlNode.escape(filePath) + "</FilePath>"
                + "</ChatCallReportOnPack>";
    }
}
