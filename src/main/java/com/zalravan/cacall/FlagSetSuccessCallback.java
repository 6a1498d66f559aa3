/*
 * Success callback for DelayedAttachRunnable's applyEffect that sets useCustomFilter on the
 * activity reached through that runnable.
 */
package com.zalravan.cacall;

import com.zalravan.common.SuccessCallback;

class FlagSetSuccessCallback implements SuccessCallback {
    final DelayedAttachRunnable parent;

    FlagSetSuccessCallback(DelayedAttachRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        this.parent.activity.useCustomFilter = true;
    }
}
