/*
 * AVChat callback for accepting an incoming call in NimAudioDialerActivity. On success it sets
 * isCallerSide. On failure it clears isAnswered and ends the call with reason "接听失败".
 */
package com.zalravan.provide.audio;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/** 接起呼入：失败时结束本次呼叫 */
class AcceptCallback implements AVChatCallback<Void> {
    final NimAudioDialerActivity activity;
    final AVChatData data;

    AcceptCallback(NimAudioDialerActivity activity, AVChatData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onSuccess(Void result) {
        activity.isCallerSide = true;
    }

    @Override
    public void onFailed(int code) {
        activity.isAnswered = false;
        activity.endCallWithReason("接听失败");
    }

    @Override
    public void onException(Throwable exception) {
        // Exceptions are routed through onFailed with code -1, so both paths end the call the same
        // way.
        onFailed(-1);
    }
}
