/*
 * Runnable that reposts itself on the activity's handler every second, advances dialSourceType and
 * sends code 4097 on each run.
 */
package com.zalravan.provide.audio;


/** 呼叫计时：每秒一次 4097 */
class DialTimeoutTask implements Runnable {
    final NimAudioDialerActivity activity;

    DialTimeoutTask(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dialSourceType += 1;
        // The repost comes before the message is sent, so the loop runs until this runnable is
        // removed from uiHandler.
        activity.uiHandler.postDelayed(this, 1000L);
        activity.uiHandler.sendEmptyMessage(4097);
    }
}
