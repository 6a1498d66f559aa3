/*
 * Error path of the record permission request: any throwable cancels the incoming call the same
 * way a denial does.
 */
package com.zalravan.provide.video;

import io.reactivex.functions.Consumer;

class RecordPermissionErrorConsumer implements Consumer<Throwable> {
    final NimVideoDialerActivity dialerActivity;

    RecordPermissionErrorConsumer(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        dialerActivity.onCancelCall();
    }
}
