/*
 * TimerTask that sends message 65537, the code the timer handlers treat as a tick, to the
 * activity's mainHandler on each run, moving ticks onto that handler's looper; exceptions are
 * printed, not rethrown.
 */
package com.zalravan.cacall;

import java.util.TimerTask;

/**
 * 计时器，每次执行发送一次计时消息
 */
class TickTimerTask extends TimerTask {
    final NimConsumeVideoActivity activity;

    TickTimerTask(NimConsumeVideoActivity activity) {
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
