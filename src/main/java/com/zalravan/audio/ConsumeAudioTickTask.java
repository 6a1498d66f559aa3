/*
 * Timer task that, on each run, sends a tick message to the activity's handler, so the per-second
 * work runs on that handler's looper thread.
 */
package com.zalravan.audio;

import java.util.TimerTask;

/**
 * 计时器任务
 */
class ConsumeAudioTickTask extends TimerTask {

    final NimConsumeAudioActivity activity;

    ConsumeAudioTickTask(NimConsumeAudioActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        try {
            // The exception is caught and printed, because an uncaught exception in run would end
            // the Timer's thread and stop later ticks.
            activity.handler.sendEmptyMessage(65537);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }
}
