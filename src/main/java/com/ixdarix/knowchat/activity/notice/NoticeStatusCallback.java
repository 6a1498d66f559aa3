/*
 * Adapts the NIM SDK's RequestCallback for a sent message into NoticeSender status updates.
 * Success sets the detail to "success", and a failure code or an exception sets it to "failure".
 * Each outcome is also reported to EventTracker.trackNoticeSendByNIM: an empty string on success,
 * the numeric code as text on failure, or the exception message.
 */
package com.ixdarix.knowchat.activity.notice;

import com.netease.nimlib.sdk.RequestCallback;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.entity.notice.NoticeItem;

/**
 * NIM SDK发送消息回调
 */
class NoticeStatusCallback implements RequestCallback {

    final NoticeSender parent;
    final NoticeDetail detail;
    final NoticeItem noticeFlag;

    NoticeStatusCallback(NoticeSender parent, NoticeDetail detail, NoticeItem noticeFlag) {
        this.parent = parent;
        this.detail = detail;
        this.noticeFlag = noticeFlag;
    }

    @Override
    public void onSuccess(Object param) {
        // Since no Void instance exists, the cast succeeds only for null; the value itself is
        // never used.
        onSendSucceeded((Void) param);
    }

    public  void  onSendSucceeded(Void param) {

        parent. updateSendStatus("success", detail, noticeFlag);
        EventTracker. trackNoticeSendByNIM("");
    }


    @Override
    public void onFailed(int code) {
        parent. updateSendStatus( "failure", detail, noticeFlag);
        // 发送失败
        EventTracker. trackNoticeSendByNIM(code + "");
    }

    @Override
    public void onException(Throwable throwable) {
        // throwable.getMessage() may return null, and that null is passed to the tracker as it is.
        parent. updateSendStatus("failure", detail, noticeFlag);
        // 异常发生错误
        EventTracker. trackNoticeSendByNIM(throwable.getMessage());
    }
}
