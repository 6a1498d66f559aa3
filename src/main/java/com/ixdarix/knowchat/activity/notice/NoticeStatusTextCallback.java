/*
 * Works like NoticeStatusCallback as an NIM SDK send callback, but it also holds a notice ID that
 * is passed as the status argument on success. Failures and exceptions mark the detail "failure",
 * and every outcome is reported to EventTracker.trackNoticeSendByNIM.
 */
package com.ixdarix.knowchat.activity.notice;

import com.netease.nimlib.sdk.RequestCallback;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.entity.notice.NoticeItem;

/**
 * NIM SDK发送消息回调
 */
class NoticeStatusTextCallback implements RequestCallback {

    final NoticeSender parent;
    /**
     * Used only on success, where it takes the place of the status string given to
     * updateSendStatus.
     */
    final String noticeId;
    final NoticeDetail detail;
    final NoticeItem noticeFlag;

    NoticeStatusTextCallback(NoticeSender parent, String noticeId, NoticeDetail detail, NoticeItem noticeFlag) {
        this.parent = parent;
        this.noticeId = noticeId;
        this.detail = detail;
        this.noticeFlag = noticeFlag;
    }


    @Override
    public void onSuccess(Object param) {
        // As in NoticeStatusCallback, the Void cast succeeds only when the success value is null.
        onSendSucceeded((Void) param);
    }

    public  void  onSendSucceeded(Void param) {

        // Unlike NoticeStatusCallback, the first argument here is the notice ID rather than
        // "success", and updateSendStatus decides what to do with it.
        parent. updateSendStatus(noticeId, detail, noticeFlag);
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
        parent. updateSendStatus("failure", detail, noticeFlag);
        // 异常发生错误
        EventTracker. trackNoticeSendByNIM(throwable.getMessage());
    }
}
