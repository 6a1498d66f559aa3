/*
 * Success callback for an IndexedRunnable effect request: it reaches the activity through that
 * runnable and sets isFaceUnityMode to true.
 */
package com.zalravan.provide.video;

import com.zalravan.common.SuccessCallback;

class IndexedSuccessCallback implements SuccessCallback {
    final IndexedRunnable runnable;

    IndexedSuccessCallback(IndexedRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess() {
        runnable.activity.isFaceUnityMode = true;
    }
}
