package com.zalravan.cacall;

/**
 * Runnable that, when run, hangs up the acquire video call through the activity's hangUp(false).
 */
class AcquireDelayedRunnable implements Runnable {
    final NimAcquireVideoActivity activity;

    AcquireDelayedRunnable(NimAcquireVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hangUp(false);
    }
}
