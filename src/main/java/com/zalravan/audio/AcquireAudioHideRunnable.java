/*
 * Runnable that ends the activity's call through endCall(false) whenever it is run.
 */
package com.zalravan.audio;

class AcquireAudioHideRunnable implements Runnable {

    final NimAcquireAudioActivity activity;

    AcquireAudioHideRunnable(NimAcquireAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.endCall(false);
    }
}
