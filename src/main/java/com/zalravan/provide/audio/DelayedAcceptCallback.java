/*
 * AVChat accept callback. Success sets isAnswered to true. Failure or exception sets it to false
 * and ends the call with reason "接听失败".
 */
package com.zalravan.provide.audio;

import com.netease.nimlib.sdk.avchat.AVChatCallback;

/** 静默来电接起：失败时结束本次呼叫 */
class DelayedAcceptCallback implements AVChatCallback<Void> {
    final NimAudioDialerActivity activity;

    DelayedAcceptCallback(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {
        activity.isAnswered = true;
    }

    @Override
    public void onFailed(int code) {
        activity.isAnswered = false;
        activity.endCallWithReason("接听失败");
    }

    @Override
    public void onException(Throwable exception) {
        // Exceptions reuse onFailed with code -1, so they end the call the same way a failure
        // does.
        onFailed(-1);
    }
}
