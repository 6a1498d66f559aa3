/*
 * Callback from the SDK for a silent incoming call that is accepted after the user agrees.
 */
package com.zalravan.provide.video;

import com.netease.nimlib.sdk.avchat.AVChatCallback;

/** 静默来电接起：失败时结束本次呼叫 */
class DelayedAcceptCallback implements AVChatCallback<Void> {
    final NimVideoDialerActivity dialerActivity;

    DelayedAcceptCallback(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void onSuccess(Void result) {
        // On success isAnswered is set; isCalling is left unchanged.
        dialerActivity.isAnswered = true;
    }

    @Override
    public void onFailed(int code) {
        // On failure the call is marked unanswered and ended with a reason.
        dialerActivity.isAnswered = false;
        dialerActivity.endCallWithReason("接听失败");
    }

    @Override
    public void onException(Throwable exception) {
        // An exception is handled as a failure with code -1.
        onFailed(-1);
    }
}
