/*
 * Asks whether a message was already delivered before resending it. The constructor copies only
 * noticeID, sender, picker and noticeType from the NoticeDetail, with no body. The shared XML
 * converter builds the request from this object.
 */
package com.ixdarix.knowchat.network.onpack.notice;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 重发前查询一条消息是否已经送达的请求包
 */
public class NoticeResendVerifyNewOnPack extends BasicOnPack {

    private String noticeID = "";
    private String sender = "";
    private String picker = "";
    private String noticeType = "";

    public NoticeResendVerifyNewOnPack(NoticeDetail detail) {
        noticeID = detail.noticeID;
        sender = detail.sender;
        picker = detail.picker;
        noticeType = detail.noticeType;
    }

    @Override
    public String getRequestCode() {
        return "28_102";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }
}
