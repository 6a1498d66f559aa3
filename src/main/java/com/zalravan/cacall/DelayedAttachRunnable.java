/*
 * Runnable that applies the effect at the stored position on the activity's videoFragment. It
 * passes a FlagSetSuccessCallback, so useCustomFilter changes only when the fragment reports
 * success.
 */
package com.zalravan.cacall;

class DelayedAttachRunnable implements Runnable {
    final NimAcquireVideoActivity activity;
    final int position;

    DelayedAttachRunnable(NimAcquireVideoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        this.activity.videoFragment.applyEffect(this.position, new FlagSetSuccessCallback(this));
    }
}
