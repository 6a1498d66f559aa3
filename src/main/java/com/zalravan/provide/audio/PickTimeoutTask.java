/*
 * Runnable for an unanswered call: it clears isCalling, shows the no-answer text, then ends the
 * call with a reason.
 */
package com.zalravan.provide.audio;


/** 接听方超时未接 */
class PickTimeoutTask implements Runnable {
    final NimAudioDialerActivity activity;

    PickTimeoutTask(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isCalling = false;
        activity.showMessage("对方无应答");
        activity.endCallWithReason("对方超时未接");
    }
}
