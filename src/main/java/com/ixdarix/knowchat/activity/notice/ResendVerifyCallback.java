/*
 * Handles the server's check of whether a failed notice must be resent. Depending on the
 * need-resend flag, it marks the notice as already sent and saves it, delivers it again with the
 * server's time and credit, or starts another resend and records its ID as failed. A network
 * failure marks the notice failed and saves it.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.entity.notice.NoticeItem;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.topack.notice.NoticeResendVerifyNewToPack;

class ResendVerifyCallback extends BaseNetworkListener<NoticeResendVerifyNewToPack> {

    final NoticeSender sender;

    final NoticeDetail detail;

    final NoticeItem item;

    final Notice notice;

    ResendVerifyCallback(
            NoticeSender noticeSender,
            Class cls,
            String url,
            NoticeDetail detail,
            NoticeItem item,
            Notice notice) {
        super(cls, url);
        this.sender = noticeSender;
        this.detail = detail;
        this.item = item;
        this.notice = notice;
    }

    @Override
    public void onSuccess(NoticeResendVerifyNewToPack toPack) {
        // detail and item are updated together and written once, so the stored row and the list
        // entry agree.
        if ("0".equals(toPack.getNeedResend())) { // 通知实际上已发送成功
            detail.status = "success";
            detail.time = toPack.getNoticeTime();
            detail.credit = toPack.getCredit();
            item.status = "success";
            item.time = toPack.getNoticeTime();
            sender.noticeDb.update(detail, item);
        } else if ("1".equals(toPack.getNeedResend())) { // 通知需要重发
            notice.noticeTime = toPack.getNoticeTime();
            notice.credit = toPack.getCredit();
            // noticeBody is rebuilt after the new time and credit are set.
            notice.noticeBody = notice.getNoticeBodyXml();
            detail.time = toPack.getNoticeTime(); // 更新noticeTime
            sender.deliverMessageWithPush(notice, detail, item, toPack.getIsPush());
        } else { // 其它情况，再次尝试重发
            notice.noticeTime = toPack.getNoticeTime();
            sender.resendNotice(notice, detail, item);
            sender.failedNoticeIds.add(notice.noticeID);
        }
    }

    @Override
    public void onFailure(NetworkError networkError) {
        super.onFailure(networkError);
        detail.status = "failure";
        item.status = "failure";

        sender.noticeDb.update(detail, item);
    }
}
