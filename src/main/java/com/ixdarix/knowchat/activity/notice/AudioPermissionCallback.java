/*
 * Starts the activity's call request once the permission is granted; a denial is ignored.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.common.permission.BooleanCallback;

class AudioPermissionCallback extends BooleanCallback {
    final NoticePersonActivity activity;

    AudioPermissionCallback(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            activity.requestCall();
        }
    }
}
