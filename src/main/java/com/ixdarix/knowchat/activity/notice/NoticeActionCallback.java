/*
 * Reacts to the stages of sending a notice from the person screen. For logged-in users, the start
 * and result events reload the free-notice status. A sent event opens the resend dialog, and
 * finishing or a lack-of-money status brings up the wallet dialog.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.entity.notice.NoticeItem;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class NoticeActionCallback implements NoticeSender.SendListener {
    final NoticePersonActivity activity;

    NoticeActionCallback(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (UserManager.isLogin()) {
            activity.loadFreeNoticeStatus(true);
        }
    }

    @Override
    public void onSent(String callId, Notice notice, NoticeDetail detail, NoticeItem item) {
        activity.showResendDialog(callId, notice, detail, item);
    }

    @Override
    public void onFinish() {
        activity.toggleWalletDialog(true);
    }

    @Override
    public void onStatus(String work) {
        // Only the lack-of-money status is acted on: the gift panel closes before the wallet
        // dialog opens.
        if ("#FAILURE#$LackOfMoney$".equals(work)) {
            activity.toggleGiftPanel(false);
            activity.toggleWalletDialog(true);
        }
    }

    @Override
    public void onResult(String callId, String tips) {
        if (UserManager.isLogin()) {
            activity.loadFreeNoticeStatus(true);
        }
        // Nothing is shown when no gift dialog exists. Otherwise server tips take priority, and a
        // call id of "1" with no tips shows the treasure card message.
        if (null != activity.giftDialog) {
            activity.giftDialog.dismiss();
            if (StringUtils.isNotEmpty(tips)) {
                ToastUtils.show(activity.context, tips);
            } else if ("1".equals(callId)) {
                ToastUtils.show(activity.context, "恭喜获得一张夺宝卡");
            }
        }
    }

    @Override
    public void onNotify(String flag, String tips) {

    }

    @Override
    public void onWarning(String tips) {

    }
}
