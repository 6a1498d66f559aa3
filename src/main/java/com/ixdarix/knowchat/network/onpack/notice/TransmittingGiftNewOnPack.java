/*
 * Sends a gift. It takes a Notice whose parsed body is a gift notice and flattens the notice's
 * noticeID, sender and picker, plus the body's giftID, giftSum, giftSourceType and giftSourceID,
 * into fields. The shared XML converter then serializes those fields.
 */
package com.ixdarix.knowchat.network.onpack.notice;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.entity.notice.NoticeBodyGiftNotice;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 赠送礼物的请求包
 */
public class TransmittingGiftNewOnPack extends BasicOnPack {

    private String noticeID = "";
    private String sender = "";
    private String picker = "";
    private String giftID = "";
    private String giftSum = "";
    private String giftSourceType = "";
    private String giftSourceID = "";

    public TransmittingGiftNewOnPack(Notice notice) {
        // The notice's noticeBodyObj must be a NoticeBodyGiftNotice. Any other type throws
        // ClassCastException here, and a null body throws NullPointerException at body.giftID.
        NoticeBodyGiftNotice body = (NoticeBodyGiftNotice) notice.noticeBodyObj;
        noticeID = notice.noticeID;
        sender = notice.sender;
        picker = notice.picker;
        giftID = body.giftID;
        giftSum = body.giftSum;
        giftSourceType = body.giftSourceType;
        giftSourceID = body.giftSourceID;
    }

    @Override
    public String getRequestCode() {
        return "28_103";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }
}
