/*
 * Runnable for a rejected call: it clears isCalling, shows the rejection text, then ends the call
 * with a reason.
 */
package com.zalravan.provide.audio;


/** 接听方拒接 */
class PickTerminationTask implements Runnable {
    final NimAudioDialerActivity activity;

    PickTerminationTask(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isCalling = false;
        activity.showMessage("对方已拒绝");
        activity.endCallWithReason("对方拒接");
    }
}
