/*
 * Chains permission requests: once this one is granted, the activity goes on to request the camera
 * permission, and a denial ends the chain.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.common.permission.BooleanCallback;

class OverlayPermissionCallback extends BooleanCallback {
    final NoticePersonActivity activity;

    OverlayPermissionCallback(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            activity.requestCameraPermission();
        }
    }
}
