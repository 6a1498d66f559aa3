/*
 * Runnable that acts on a notice from the callee while the call is still ringing, matching its
 * body text against the current call.
 */
package com.zalravan.provide.video;

import com.ixdarix.knowchat.utils.StringUtils;

/** 呼叫中收到接听方的指令通知：拒接、超时未接、正在通话中 */
class NoticeUiTask implements Runnable {
    final NimVideoDialerActivity dialerActivity;
    final String noticeType;
    final String noticeBodyXml;

    NoticeUiTask(NimVideoDialerActivity activity, String noticeType, String noticeBodyXml) {
        this.dialerActivity = activity;
        this.noticeType = noticeType;
        this.noticeBodyXml = noticeBodyXml;
    }

    @Override
    public void run() {
        // The notice is dropped once the callee has joined, when its body is empty, or when the
        // body does not contain this call's id, so a notice for another call cannot end this one.
        if (dialerActivity.userJoined || StringUtils.isEmpty(noticeBodyXml) || !noticeBodyXml.contains(dialerActivity.callId)) return;
        // The checks match substrings in order, so a body holding several keywords takes the first
        // match: rejection, then timeout, then busy.
        if (noticeBodyXml.contains("PickTermination")) {
            dialerActivity.showTipText("对方已拒绝");
            dialerActivity.endCallWithReason("对方拒接");
        } else if (noticeBodyXml.contains("PickTimeout")) {
            dialerActivity.endCallWithReason("对方未接听");
        } else if (noticeBodyXml.contains("PickerTalking")) {
            dialerActivity.onPeerBusy();
        }
    }
}
