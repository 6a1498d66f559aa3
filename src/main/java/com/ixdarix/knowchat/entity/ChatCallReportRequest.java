/*
 * Builds a report that one side of a point-to-point chat call files against the other, and reads
 * the server's answer. reportType, either Consume or Acquire, picks the port name and root
 * element, and the opposite word prefixes the tags for the reported party's recording URL and
 * text. parse reads only the return flag and text into a new instance.
 */
package com.ixdarix.knowchat.entity;

import android.util.Xml;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.utils.XmlEscapeUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

/**
 * 点对点聊天 _ 上报服务_请求包
 */
public class ChatCallReportRequest extends BaseEntity {

    /**
     * 上报超时返回标识
     */
    public final String timeOutFailure = "#FAILURE#$Report_TimeOut$";
    /**
     * 上报禁止返回标识
     */
    public final String forbidFailure = "#FAILURE#$Report_Forbid$";
    /**
     * 上报类型 Consume/Acquire
     */
    public String reportType = "";
    /**
     * 点对点聊天本次通话标识
     */
    public String callId = "";
    /**
     * 主叫方标识
     */
    public String dialer = "";
    /**
     * 被叫方标识
     */
    public String picker = "";
    /**
     * 对方_录音文件_URL
     */
    public String beReportRecordUrl = "";
    /**
     * 发给对方的上报内容
     */
    public String beReportText = "";

    /**
     * Used only by parse, whose result keeps the empty-string request fields.
     */
    private ChatCallReportRequest() {

    }

    public ChatCallReportRequest(String reportType,
                                 String callId, String dialer, String picker,
                                 String beReportRecordUrl, String beReportText) {
        this.reportType = reportType;
        this.callId = callId;
        this.dialer = dialer;
        this.picker = picker;
        this.beReportRecordUrl = beReportRecordUrl;
        this.beReportText = beReportText;
    }

    /**
     * The port is reportType followed by ChatCallReport, so reportType "Consume" gives
     * Port=ConsumeChatCallReport, and an empty reportType gives Port=ChatCallReport.
     */
    public String buildReportUrl() {
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();// Unid
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=" + reportType + "ChatCallReport";
    }

    /**
     * Tags for the reported party swap the prefix. With reportType "Consume" the root is
     * ConsumeChatCallReportOnPack and the fields are AcquireBeReportRecordUrl and
     * AcquireBeReportText; any other value, "Acquire" included, gives the Consume prefix. Only the
     * recording URL and the report text go through XmlEscapeUtils.escape; the call ID, dialer and
     * picker are inserted as they are.
     */
    public String buildReportXml() {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>")
                .append("<" + reportType + "ChatCallReportOnPack>")
                .append("<CallID>" + callId + "</CallID>")
                .append("<Dialer>" + dialer + "</Dialer>")
                .append("<Picker>" + picker + "</Picker>")
                .append("<" + ("Consume".equals(reportType) ? "Acquire" : "Consume") + "BeReportRecordUrl>"
                        + XmlEscapeUtils.escape(beReportRecordUrl) + "</"
                        + ("Consume".equals(reportType) ? "Acquire" : "Consume") + "BeReportRecordUrl>")
                .append("<" + ("Consume".equals(reportType) ? "Acquire" : "Consume") + "BeReportText>"
                        + XmlEscapeUtils.escape(beReportText) + "</"
                        + ("Consume".equals(reportType) ? "Acquire" : "Consume") + "BeReportText>")
                .append("</" + reportType + "ChatCallReportOnPack>");
        return sb.toString();
    }

    /**
     * Creates the result on the first start tag and fills only ReturnFlag and ReturnText. An empty
     * reply, null input or a parse error returns null, so callers must check for null before
     * reading returnFlag.
     */
    public static ChatCallReportRequest parse(String returnXml) {
        ChatCallReportRequest con = null;
        try {
            // 生成一个解析xml的解析器
            XmlPullParser xmlPullParser = Xml.newPullParser();
            InputStream is = new ByteArrayInputStream(returnXml.getBytes());
            xmlPullParser.setInput(is, "utf-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (con == null) {
                            con = new ChatCallReportRequest();
                        }
                        /**返回标识*/
                        if ("ReturnFlag".equals(nodeName)) {
                            con.returnFlag = xmlPullParser.nextText();
                        }
                        /**返回结果*/
                        else if ("ReturnText".equals(nodeName)) {
                            con.returnText = xmlPullParser.nextText();
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            con = null;
        }

        return con;
    }

}
