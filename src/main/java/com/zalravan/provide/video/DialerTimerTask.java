/*
 * Runnable that increments callSource, posts the activity's dialRunnable to run after 1000 ms, and
 * sends uiHandler a message whose what is msgSnapshotDone.
 */
package com.zalravan.provide.video;

import android.os.Message;

class DialerTimerTask implements Runnable {

    final NimVideoDialerActivity dialerActivity;

    DialerTimerTask(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void run() {
        dialerActivity.callSource += 1;
        dialerActivity.uiHandler.postDelayed(dialerActivity.dialRunnable, 1000);
        // obtainMessage reuses a pooled message already targeted at uiHandler. The message is sent
        // at once, while the next dialRunnable run waits one second.
        Message message = dialerActivity.uiHandler.obtainMessage();
        message.what = dialerActivity.msgSnapshotDone;
        dialerActivity.uiHandler.sendMessage(message);
    }
}
