/*
 * Handles the server reply to sending a gift message. On success it passes popup and intimacy info
 * to the sender's listener, writes the returned credit and charge type into the gift body, and
 * re-serializes that body into the notice. It then either hands the notice on for push delivery or
 * marks it sent, and records the chat entry. On failure it reports popups, tracks the failed send,
 * remembers the notice ID as failed and shows a balance status or a toast. It then marks the
 * notice failed, using the server's time when one came back.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.entity.notice.NoticeBodyGiftNotice;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.entity.notice.NoticeItem;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.topack.notice.TransmittingGiftNewToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 礼物消息发送成功或失败的回调
 */
class GiftTransmitCallback extends BaseNetworkListener<TransmittingGiftNewToPack> {

    final NoticeSender sender;

    final NoticeDetail detail;

    final Notice notice;

    final NoticeItem item;

    final boolean forward;

    GiftTransmitCallback(NoticeSender noticeSender, Class cls, String url,
                      NoticeDetail detail, Notice notice, NoticeItem item, boolean forward) {
        super(cls, url);
        this.sender = noticeSender;
        this.detail = detail;
        this.notice = notice;
        this.item = item;

        this.forward = forward;
    }

    @Override
    public void onSuccess(TransmittingGiftNewToPack toPack) {

        if (sender.listener != null) {
            sender.listener.onResult(toPack.getIsShowPop(), toPack.getTipsText());
            sender.listener.onWarning(toPack.getIntimacyState());
        }

        NoticeBodyGiftNotice giftNotice = (NoticeBodyGiftNotice) detail.body;
        giftNotice.giftCredit = toPack.getGiftCredit();
        giftNotice.chargeType = toPack.getChargeType();
        // The same gift body object is stored back on detail and notice, so both carry the updated
        // credit and charge type.
        detail.body = giftNotice;

        notice.noticeBodyObj = giftNotice;
        // noticeBody is rebuilt from noticeBodyObj, so it must come after the assignment above or
        // the XML would lack the new fields.
        notice.noticeBody = notice.getNoticeBodyXml();
        notice.noticeTime = toPack.getClientMessageIDTime();

        // Only a send flag of exactly "1" goes through push delivery; any other value, including
        // null, marks the send successful directly.
        if ("1".equals(toPack.getSendFlag())) { // 需要推送
            sender.deliverMessageWithPush(notice, detail, item, toPack.getIsPush());
        } else {
            sender.updateSendStatus("success", detail, item);
        }

        // 记录聊天界面入口
        sender.recordChatEntry(forward, this.notice.noticeID, this.notice.noticeType, "普通私信", this.detail.time, true, "");
    }

    @Override
    public void onFailure(NetworkError networkError) {
        super.onFailure(networkError);

        // The error body may still hold a pack; parse can yield null, which each later use checks.
        TransmittingGiftNewToPack toPack = TransmittingGiftNewToPack.parse(networkError.getResponse());

        if (toPack != null && StringUtils.isNotEmpty(toPack.getPopType())) {
            if (sender.listener != null) {
                // 根据弹窗类型弹出提示
                sender.listener.onNotify(networkError.getReturnFlag(), toPack.getPopType());
            }
        }
        // 记录发送消息事件
        if (StringUtils.isNotEmpty(networkError.getReturnText())) {
            EventTracker.trackSendMessage(notice.noticeType, detail.time, false, networkError.getReturnText());
        }else{
            EventTracker.trackSendMessage(notice.noticeType, detail.time, false, "请求超时");
        }

        // The ID is recorded for every failure, whatever the return flag.
        this.sender.failedNoticeIds.add(notice.noticeID);

        if ("#FAILURE#$LackOfMoney$".equals(networkError.getReturnFlag())) {
            // 余额不足
            if (this.sender.listener != null) {
                this.sender.listener.onStatus(networkError.getReturnFlag());
            }

        } else {
            ToastUtils.show(MyApplication.getInstance(), networkError.getReturnText());
        }

        // The server-assigned time is used when present; otherwise detail.time stays
        // unchanged.
        if (toPack != null && StringUtils.isNotEmpty(toPack.getClientMessageIDTime())) {
            detail.time = toPack.getClientMessageIDTime();
        }
        sender.updateSendStatus("failure", detail, item);
    }

}
