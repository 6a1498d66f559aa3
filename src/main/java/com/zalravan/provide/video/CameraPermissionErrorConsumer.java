/*
 * Error path of the camera permission request: any throwable is treated as a denial and ends the
 * call with the same reason.
 */
package com.zalravan.provide.video;

import io.reactivex.functions.Consumer;

class CameraPermissionErrorConsumer implements Consumer<Throwable> {
    final NimVideoDialerActivity dialerActivity;

    CameraPermissionErrorConsumer(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        dialerActivity.endCallWithReason("无摄像头权限");
    }
}
