package com.zalravan.provide.audio;


/**
 * Runnable that finishes the audio dialer activity when it runs, so a close can be posted to a
 * handler with a delay.
 */
class DelayFinishTask implements Runnable {
    final NimAudioDialerActivity activity;

    DelayFinishTask(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
