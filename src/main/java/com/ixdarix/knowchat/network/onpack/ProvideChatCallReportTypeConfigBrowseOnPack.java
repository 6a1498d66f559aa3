/*
 * Builds the XML body of request 18_108, which asks the server for the report types of a chat
 * call. memberID and reportType are inherited from BasicReportOnPack. chatType is set through
 * setChatType and turned into a text code only when getXml runs.
 */
package com.ixdarix.knowchat.network.onpack;

/**
 * 描述：请求服务端聊天通话的举报类型
 */
public class ProvideChatCallReportTypeConfigBrowseOnPack extends BasicReportOnPack {
    private static final String REQUEST_CODE = "18_108";
    /** 视频聊天 */
    public static final int VIDEO = 0;
    /** 语音聊天 */
    public static final int AUDIO = 1;
    private int chatType;

    @Override
    public String getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public String getXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        buffer.append("<ProvideChatCallReportTypeConfigBrowseOnPack>");
        buffer.append("<MemberID>" + memberID + "</MemberID>");
        buffer.append("<ReportType>" + reportType + "</ReportType>");
        buffer.append("<ChatType>" + getChatType() + "</ChatType>");
        buffer.append("</ProvideChatCallReportTypeConfigBrowseOnPack>");
        return buffer.toString();
    }

    /**
     * @param chatType
     *         0 = 视频聊天，1 = 语音聊天
     * @see #VIDEO
     * @see #AUDIO
     */
    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    /**
     * Only 0 (VIDEO) yields "PV"; any other value, AUDIO (1) or for example 7, yields "PA". A
     * chatType that was never set is 0, so it is sent as "PV".
     */
    private String getChatType() {
        if (this.chatType == VIDEO) {
            return "PV";
        } else {
            return "PA";
        }
    }
}
