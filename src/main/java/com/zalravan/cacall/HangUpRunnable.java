/*
 * Wraps a call to endCall(false) on the held NimConsumeVideoActivity, so any code that runs a
 * Runnable can end that call.
 */
package com.zalravan.cacall;

class HangUpRunnable implements Runnable {
    final NimConsumeVideoActivity activity;

    HangUpRunnable(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.endCall(false);
    }
}
