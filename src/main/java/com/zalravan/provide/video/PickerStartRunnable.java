/*
 * Runnable that ends the call by calling terminateCall on the activity on whichever thread runs
 * it.
 */
package com.zalravan.provide.video;

class PickerStartRunnable implements Runnable {

    final NimVideoPickerActivity activity;

    PickerStartRunnable(NimVideoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.terminateCall();
    }
}
