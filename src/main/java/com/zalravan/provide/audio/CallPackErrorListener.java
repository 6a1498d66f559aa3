/*
 * Volley error handler tied to the call pack whose request failed. Only a failed DialWaiting
 * request reacts: it marks the dial ended, shows the server-busy message and schedules the
 * activity to finish. Failures for any other status are ignored.
 */
package com.zalravan.provide.audio;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.entity.ProvideChatCallPack;
import com.ixdarix.plp.R;

/** 呼叫报文失败：开始呼叫时提示服务器繁忙并稍后关闭 */
class CallPackErrorListener implements Response.ErrorListener {
    final NimAudioDialerActivity activity;
    final ProvideChatCallPack callPack;

    CallPackErrorListener(NimAudioDialerActivity activity, ProvideChatCallPack callPack) {
        this.activity = activity;
        this.callPack = callPack;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if ("DialWaiting".equals(callPack.callStatus)) {
            activity.isDialEnded = true;
            activity.showMessage(activity.getString(R.string.kc_response_server_busy));
            activity.delayFinish();
        }
    }
}
