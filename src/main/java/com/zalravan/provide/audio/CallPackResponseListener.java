/*
 * Keeps the call pack the request was built from. When the response arrives,
 * NimAudioDialerActivity.onCallPackResult receives both the status that was sent and the raw
 * response text.
 */
package com.zalravan.provide.audio;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.ProvideChatCallPack;

/** 呼叫报文应答：带上请求时的状态交给页面 */
class CallPackResponseListener implements Response.Listener<String> {
    final NimAudioDialerActivity activity;
    final ProvideChatCallPack callPack;

    CallPackResponseListener(NimAudioDialerActivity activity, ProvideChatCallPack callPack) {
        this.activity = activity;
        this.callPack = callPack;
    }

    @Override
    public void onResponse(String response) {
        activity.onCallPackResult(callPack.callStatus, response);
    }
}
