/*
 * Timer task that, on each run, sends a tick message to the activity's handler, so the tick work
 * runs on that handler's looper thread and not on the timer thread.
 */
package com.zalravan.audio;

import java.util.TimerTask;

/**
 * 计时器任务
 */
class AcquireAudioTickTask extends TimerTask {

    final NimAcquireAudioActivity activity;

    AcquireAudioTickTask(NimAcquireAudioActivity acquireAudioActivity) {
        activity = acquireAudioActivity;
    }

    @Override
    public void run() {
        try {
            // The exception is caught and printed, because an uncaught exception in run would end
            // the Timer's thread and stop all later ticks.
            activity.handler.sendEmptyMessage(65537);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }
}
