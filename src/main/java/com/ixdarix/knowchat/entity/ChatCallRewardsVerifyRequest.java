/*
 * Asks the server whether a point-to-point chat call qualifies for rewards, for one role. The
 * fields set through the public constructor form the CAChatCallRewardsVerify request. parse turns
 * the reply into a separate instance holding the return flag, the return text and rewardsSwitch,
 * which keeps the server's text as it is.
 */
package com.ixdarix.knowchat.entity;

import android.util.Xml;

import com.ixdarix.knowchat.config.ServerConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

/**
 * 点对点聊天 _ 奖励标识验证 _ 请求包
 */
public class ChatCallRewardsVerifyRequest extends BaseEntity {

    /**
     * Used only by parse, so its result has callId, dialer, picker and role all null.
     */
    private ChatCallRewardsVerifyRequest(){
    }

    public ChatCallRewardsVerifyRequest(String callId, String dialer, String picker, String role){
        this.callId = callId;
        this.dialer = dialer;
        this.picker = picker;
        this.role = role;
    }

    /*返回*/
    public String rewardsSwitch;// 奖励标识

    /*发送*/
    public String callId;// 当前聊天通话标识
    public String dialer;// 聊天主叫方编号
    public String picker;// 聊天被叫方编号
    public String role;// 所属角色标识

    /**
     * Each call makes a fresh Unid: a random UUID without hyphens, upper-cased.
     */
    public String buildRewardsVerifyUrl() {
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();// Unid
        return ServerConfig.serverHost
                + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=CAChatCallRewardsVerify";
    }

    /**
     * The four values are inserted as they are, in the order CallID, Dialer, Picker, Role; a null
     * field becomes the text null.
     */
    public String buildRewardsVerifyXml() {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>")
                .append("<CAChatCallRewardsVerifyOnPack>")
                .append("<CallID>" + callId + "</CallID>")
                .append("<Dialer>" + dialer + "</Dialer>")
                .append("<Picker>" + picker + "</Picker>")
                .append("<Role>" + role + "</Role>")
                .append("</CAChatCallRewardsVerifyOnPack>");
        return sb.toString();
    }

    /**
     * The result is created at the first start tag, and only ReturnFlag, ReturnText and
     * RewardsSwitch are read, at whatever depth they appear. rewardsSwitch stays null if its tag
     * is absent, and an empty reply, null input or any parse error returns null.
     */
    public static ChatCallRewardsVerifyRequest parse(String returnXml) {
        ChatCallRewardsVerifyRequest req = null;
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
                        if (req == null) {
                            req = new ChatCallRewardsVerifyRequest();
                        }
                        if ("ReturnFlag".equals(nodeName)) {
                            req.returnFlag = xmlPullParser.nextText();
                        } else if ("ReturnText".equals(nodeName)) {
                            req.returnText = xmlPullParser.nextText();
                        } else if ("RewardsSwitch".equals(nodeName)) {
                            req.rewardsSwitch = xmlPullParser.nextText();
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            req = null;
        }

        return req;
    }

}
