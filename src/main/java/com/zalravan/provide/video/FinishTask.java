/*
 * Runnable that finishes the video dialer activity when it runs.
 */
package com.zalravan.provide.video;

class FinishTask implements Runnable {
    final NimVideoDialerActivity dialerActivity;

    FinishTask(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void run() {
        dialerActivity.finish();
    }
}
