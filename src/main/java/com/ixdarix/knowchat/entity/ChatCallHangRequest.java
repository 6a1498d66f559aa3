/*
 * Holds the identifiers of a point-to-point chat call and builds the request URL and XML body for
 * actively hanging it up. There are two variants, which differ only in the port name and root
 * element: ConsumeChatCallInitiativeHang and AcquireChatCallInitiativeHang. The caller pairs
 * buildConsumeHangUrl with buildConsumeHangXml, or the two Acquire builders, and sends them
 * itself; nothing here performs the request.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.config.ServerConfig;

import java.util.UUID;

/**
 * 点对点聊天通话 _ 主动挂断 _ 请求包
 */
public class ChatCallHangRequest extends BaseEntity {

    /**
     * The arguments replace the empty-string defaults, and a null argument is concatenated into
     * the XML as the text null.
     */
    public ChatCallHangRequest(String callId, String dialer, String picker, String pornerId) {
        this.callId = callId;
        this.dialer = dialer;
        this.picker = picker;
        this.pornerId = pornerId;
    }

    public String callId = "";// 通话标识
    public String dialer = "";// 主叫方编号
    public String picker = "";// 被叫方编号
    public String pornerId = ""; // 对方会员编号

    /**
     * Each call makes a fresh Unid: a random UUID with its hyphens removed and upper-cased, giving
     * 32 hex characters, so two URLs built for the same hang differ.
     */
    public String buildConsumeHangUrl() {
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();// Unid
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=ConsumeChatCallInitiativeHang";
    }

    public String buildConsumeHangXml() {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>")
                .append("<ConsumeChatCallInitiativeHangOnPack>")
                .append("<CallID>" + callId + "</CallID>")
                .append("<Dialer>" + dialer + "</Dialer>")
                .append("<Picker>" + picker + "</Picker>")
                .append("<PornerID>" + pornerId + "</PornerID>")
                .append("</ConsumeChatCallInitiativeHangOnPack>");
        return sb.toString();
    }

    public String buildAcquireHangUrl() {
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();// Unid
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=AcquireChatCallInitiativeHang";
    }

    public String buildAcquireHangXml() {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>")
                .append("<AcquireChatCallInitiativeHangOnPack>")
                .append("<CallID>" + callId + "</CallID>")
                .append("<Dialer>" + dialer + "</Dialer>")
                .append("<Picker>" + picker + "</Picker>")
                .append("<PornerID>" + pornerId + "</PornerID>")
                .append("</AcquireChatCallInitiativeHangOnPack>");
        return sb.toString();
    }
}
