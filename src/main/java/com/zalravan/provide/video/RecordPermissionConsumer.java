/*
 * Receives the record permission result for a silent incoming call in the video dialer.
 */
package com.zalravan.provide.video;

import io.reactivex.functions.Consumer;

/** 录音权限：允许后接起静默来电，拒绝则按静默拒接结束 */
class RecordPermissionConsumer implements Consumer<Boolean> {
    final NimVideoDialerActivity dialerActivity;

    RecordPermissionConsumer(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        // Accepting needs both the grant and the stored call data; a grant without data cancels,
        // just as a denial does.
        if (granted && dialerActivity.avChatData != null) {
            dialerActivity.acceptAfterDelay(dialerActivity.avChatData);
        } else {
            dialerActivity.onCancelCall();
        }
    }
}
