/*
 * Greeting request that can be built in two ways. The Notice constructor copies the message fields
 * but leaves operation empty until setOperation is called. The (operation, memberID) constructor
 * sets only operation and sender, leaving the message fields as empty strings.
 */
package com.ixdarix.knowchat.network.onpack.notice;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

import java.util.UUID;

/**
 * 打招呼请求包：operation 为 "Yes" 时发送招呼消息，"No" 时只查询招呼内容
 */
public class NoticeSendSayHelloOnPack extends BasicOnPack {

    private String operation = "";
    private String sender = "";
    private String noticeID = "";
    private String picker = "";
    private String noticeType = "";
    private String noticeBody = "";

    public NoticeSendSayHelloOnPack(Notice notice) {
        sender = notice.sender;
        noticeID = notice.noticeID;
        picker = notice.picker;
        noticeType = notice.noticeType;
        noticeBody = notice.getNoticeBodyXml();
    }

    public NoticeSendSayHelloOnPack(String operation, String memberID) {
        this.operation = operation;
        this.sender = memberID;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getNoticeSendSayHelloUrl() {
        // Unid is a fresh random UUID with its dashes removed and then upper-cased, giving 32 hex
        // characters. As a result each call returns a different URL even for the same pack. The
        // URL has the form host plus service path plus PortCall?Unid=…&Port=NoticeSendSayHello.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall" + "?Unid=" + unid + "&Port=NoticeSendSayHello";
    }

    @Override
    public String getRequestCode() {
        return "28_104";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }
}
