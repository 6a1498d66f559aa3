/*
 * Callback from the SDK for accepting an incoming call in the video dialer.
 */
package com.zalravan.provide.video;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/** 接起呼入：失败时结束本次呼叫 */
class AcceptCallback implements AVChatCallback<Void> {
    final NimVideoDialerActivity dialerActivity;
    final AVChatData data;

    AcceptCallback(NimVideoDialerActivity activity, AVChatData data) {
        this.dialerActivity = activity;
        this.data = data;
    }

    @Override
    public void onSuccess(Void result) {
        // On success only isCalling is cleared.
        dialerActivity.isCalling = false;
    }

    @Override
    public void onFailed(int code) {
        // On failure the call is marked unanswered and ended with a reason.
        dialerActivity.isAnswered = false;
        dialerActivity.endCallWithReason("接听失败");
    }

    @Override
    public void onException(Throwable exception) {
        // An exception is handled as a failure with code -1, so both paths end the call the same
        // way.
        onFailed(-1);
    }
}
