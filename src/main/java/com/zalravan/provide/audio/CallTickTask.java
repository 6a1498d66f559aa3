/*
 * TimerTask that runs on the Timer's thread and only sends message 65537 to the activity's
 * uiHandler, so the work for each tick happens on that handler's thread.
 */
package com.zalravan.provide.audio;

import java.util.TimerTask;

/** 通话计时：每秒一次 65537 */
class CallTickTask extends TimerTask {
    final NimAudioDialerActivity activity;

    CallTickTask(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiHandler.sendEmptyMessage(65537);
    }
}
