/*
 * Parses the reply to the call-status report and calls the activity's onPickerTalking when the
 * reply says the callee is busy.
 */
package com.zalravan.provide.audio;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.ProvideChatCallPack;

/** 拨打状态上报应答：对方正在通话中时结束呼叫 */
class PickCallResponseListener implements Response.Listener<String> {
    final NimAudioDialerActivity activity;

    PickCallResponseListener(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ProvideChatCallPack pack = ProvideChatCallPack.parse(response);
        // A reply that does not parse is ignored, and the busy status is skipped once the callee
        // has joined, so a late reply cannot end a connected call.
        if (pack != null && "PickerTalking".equals(pack.callStatus) && !activity.isUserJoined) {
            activity.onPickerTalking();
        }
    }
}
