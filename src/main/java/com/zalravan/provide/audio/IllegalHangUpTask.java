/*
 * Runnable that sets isForbidden before calling endCall, so the flag is already true while the
 * call ends.
 */
package com.zalravan.provide.audio;


/** 对方违规被断开：挂断 */
class IllegalHangUpTask implements Runnable {
    final NimAudioDialerActivity activity;

    IllegalHangUpTask(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isForbidden = true;
        activity.endCall();
    }
}
