/*
 * Runs on the Timer's own thread and only sends msgTimeout to uiHandler, so the talk tick itself
 * runs on the handler's thread.
 */
package com.zalravan.provide.video;

import java.util.TimerTask;

/** 通话计时：每秒发 65537 给主线程 */
class TalkTimerTask extends TimerTask {
    final NimVideoDialerActivity dialerActivity;

    TalkTimerTask(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void run() {
        dialerActivity.uiHandler.sendEmptyMessage(dialerActivity.msgTimeout);
    }
}
