/*
 * TimerTask that, on each run, sends an empty message with what 65537 to the activity's
 * mainHandler, so the work happens on that handler's thread rather than the timer thread.
 */
package com.zalravan.cacall;

import java.util.TimerTask;

class AcquireTimerTask extends TimerTask {
    final NimAcquireVideoActivity activity;

    AcquireTimerTask(NimAcquireVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.mainHandler.sendEmptyMessage(65537);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
