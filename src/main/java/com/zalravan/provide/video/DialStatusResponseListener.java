/*
 * Parses the reply to the dial-status report and calls onPeerBusy when the reply says the callee
 * is busy.
 */
package com.zalravan.provide.video;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.ProvideChatCallPack;

/** 拨打状态上报应答：对方正在通话中时结束呼叫 */
class DialStatusResponseListener implements Response.Listener<String> {
    final NimVideoDialerActivity dialerActivity;

    DialStatusResponseListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void onResponse(String response) {
        ProvideChatCallPack pack = ProvideChatCallPack.parse(response);
        // A reply that does not parse is ignored, and a busy status is skipped once the callee has
        // joined, so a late reply cannot end a connected call.
        if (pack != null && "PickerTalking".equals(pack.callStatus) && !dialerActivity.userJoined) {
            dialerActivity.onPeerBusy();
        }
    }
}
