/*
 * Receives the camera permission result for a video call; a grant needs no action here, and a
 * denial ends the call with a reason.
 */
package com.zalravan.provide.video;

import io.reactivex.functions.Consumer;

/** 摄像头权限：拒绝则放弃本次呼叫 */
class CameraPermissionConsumer implements Consumer<Boolean> {
    final NimVideoDialerActivity dialerActivity;

    CameraPermissionConsumer(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (!granted) {
            dialerActivity.endCallWithReason("无摄像头权限");
        }
    }
}
