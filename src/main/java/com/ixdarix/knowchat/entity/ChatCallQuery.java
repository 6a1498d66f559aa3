/*
 * Queries the state of one point-to-point chat call. A caller builds it with a call ID, sends
 * buildQueryUrl and buildQueryXml to the CAChatCallQuery port, and hands the reply string to
 * parse. parse returns a separate instance holding the return flag and text plus the call ID,
 * state, dialer and picker from the reply, so the request object itself is never filled in.
 */
package com.ixdarix.knowchat.entity;

import android.util.Xml;

import com.ixdarix.knowchat.config.ServerConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

/**
 * 点对点聊天_Query_请求包
 */
public class ChatCallQuery extends BaseEntity {

    /**
     * Used only by parse, which fills the fields from the reply.
     */
    private ChatCallQuery() {

    }

    public ChatCallQuery(String callId) {
        this.callId = callId;
    }

    /**
     * Sent in the request. In a parsed reply it holds the CallID returned by the server, and
     * dialer, picker and callState stay null unless the reply carries those tags.
     */
    public String callId;// 待查询 _ 点对点聊天本次通话标识
    public String dialer;// 主叫方标识
    public String picker;// 被叫方标识
    public String callState;// 本次通话状态

    public String buildQueryUrl() {
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();// Unid
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=CAChatCallQuery";
    }

    /**
     * Only callId goes into the body, inserted as it is; a null callId is written as the text
     * null.
     */
    public String buildQueryXml() {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>")
                .append("<CAChatCallQueryOnPack>")
                .append("<CallID>" + callId + "</CallID>")
                .append("</CAChatCallQueryOnPack>");
        return sb.toString();
    }

    /**
     * Same pull loop as the other reply parsers: the result is created on the first start tag and
     * tags are matched by name at any depth. An empty reply, null input or a parse error all give
     * null.
     */
    public static ChatCallQuery parse(String returnXml) {
        ChatCallQuery query = null;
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
                        if (query == null) {
                            query = new ChatCallQuery();
                        }
                        /**返回标识*/
                        if ("ReturnFlag".equals(nodeName)) {
                            query.returnFlag = xmlPullParser.nextText();
                        }
                        /**返回结果*/
                        else if ("ReturnText".equals(nodeName)) {
                            query.returnText = xmlPullParser.nextText();
                        }
                        /**待查询 _ 点对点聊天本次通话标识*/
                        else if ("CallID".equals(nodeName)) {
                            query.callId = xmlPullParser.nextText();
                        }
                        /**本次通话状态*/
                        else if ("CallState".equals(nodeName)) {
                            query.callState = xmlPullParser.nextText();
                        }
                        /**主叫方*/
                        else if ("Dialer".equals(nodeName)) {
                            query.dialer = xmlPullParser.nextText();
                        }
                        /**被叫方*/
                        else if ("Picker".equals(nodeName)) {
                            query.picker = xmlPullParser.nextText();
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            query = null;
        }
        return query;
    }
}
