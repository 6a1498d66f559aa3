/*
 * Asks the activity's video fragment to apply the effect at the stored index; on success,
 * IndexedSuccessCallback sets the activity's isFaceUnityMode flag.
 */
package com.zalravan.provide.video;

class IndexedRunnable implements Runnable {

    final NimVideoPickerActivity activity;
    final int index;

    IndexedRunnable(NimVideoPickerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        activity.videoFragment.applyEffect(index, new IndexedSuccessCallback(this));
    }

}
