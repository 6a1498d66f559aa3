/*
 * Receives the result of the record-audio permission request and either accepts the stored
 * incoming call or cancels it.
 */
package com.zalravan.provide.audio;

import io.reactivex.functions.Consumer;

/** 录音权限：允许后接起静默来电 */
class RecordAudioPermissionConsumer implements Consumer<Boolean> {
    final NimAudioDialerActivity activity;

    RecordAudioPermissionConsumer(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        // Accepting needs both the grant and the stored call data; a grant without data cancels,
        // just as a denial does.
        if (granted && activity.avChatData != null) {
            activity.acceptCallDelayed(activity.avChatData);
        } else {
            activity.onCancelCall();
        }
    }
}
