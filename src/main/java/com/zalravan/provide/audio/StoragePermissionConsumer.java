/*
 * Permission callback that decides whether the dialer screen is built: a grant runs initViews to
 * set up the views, and a denial finishes the activity.
 */
package com.zalravan.provide.audio;

import com.ixdarix.knowchat.common.permission.BooleanCallback;

/** 存储权限：允许后开始拨打，拒绝则关闭 */
class StoragePermissionConsumer extends BooleanCallback {
    final NimAudioDialerActivity activity;

    StoragePermissionConsumer(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            activity.initViews();
        } else {
            activity.finish();
        }
    }
}
