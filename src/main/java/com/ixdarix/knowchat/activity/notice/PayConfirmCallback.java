/*
 * Handles the pay-confirm dialog's result for one pending message. Confirming sets the notice's
 * isValid to "No" and sends it again through messageSender. Declining tracks a failed send with
 * the reason "取消付费" and sets the row's status to "failure".
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.notice.dialog.PayConfirmDialog;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.entity.notice.NoticeItem;

/**
 * 确认支付
 */

class PayConfirmCallback implements PayConfirmDialog.OnPayListener {

    final NoticePersonActivity activity;
    final Notice notice;
    final NoticeDetail detail;
    final NoticeItem listItem;

    PayConfirmCallback(NoticePersonActivity activity, Notice notice, NoticeDetail detail, NoticeItem listItem) {
        this.activity = activity;
        this.notice = notice;
        this.detail = detail;
        this.listItem = listItem;
    }

    @Override
    public void onPayConfirm() {
        // The flag is changed before sendNotice, so the send sees the updated notice.
        notice.isValid = "No";
        activity.messageSender.sendNotice(false, notice, detail, listItem, true);
    }

    @Override
    public void onPayFailure() {
        EventTracker.trackSendMessage(detail.noticeType, detail.noticeID, false, "取消付费");
        activity.messageSender.updateSendStatus("failure", detail, listItem);
    }
}
