/*
 * Submits a private message for review and billing before it is sent. The constructor copies the
 * notice's IDs, type and isValid flag, and turns its body into XML once through getNoticeBodyXml.
 * Reassigning the Notice's fields afterwards does not change this pack. The shared XML converter
 * writes the request body.
 */
package com.ixdarix.knowchat.network.onpack.notice;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 私信发送前向服务端提交审核与计费的请求包
 */
public class NIMNoticeSendOnPack extends BasicOnPack {

    private String noticeID = "";
    private String sender = "";
    private String picker = "";
    private String noticeType = "";
    private String noticeBody = "";
    /** 为 "No" 时表示已确认付费 */
    private String isValid = "";

    public NIMNoticeSendOnPack(Notice notice) {
        noticeID = notice.noticeID;
        sender = notice.sender;
        picker = notice.picker;
        noticeType = notice.noticeType;
        noticeBody = notice.getNoticeBodyXml();
        isValid = notice.isValid;
    }

    public String getNoticeType() {
        return noticeType;
    }

    @Override
    public String getRequestCode() {
        return "28_101";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }
}
