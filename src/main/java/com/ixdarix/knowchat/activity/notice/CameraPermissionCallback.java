/*
 * Continues the call flow after a camera permission request. A grant starts the call request. A
 * denial shows a confirm dialog whose buttons either go ahead with the call anyway or open the
 * permission settings.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.permission.BooleanCallback;
import com.ixdarix.knowchat.utils.system.VersionUtil;

/**
 * 录像请求
 */
class CameraPermissionCallback extends BooleanCallback {
    final NoticePersonActivity activity;

    CameraPermissionCallback(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            activity.requestCall();
        } else {
            VersionUtil.showConfirmDialog(activity.context,
                    R.string.kc_camera_permission_denied,
                    R.string.kc_continue_call, new CameraRetryClickListener(this),
                    R.string.kc_goto_set, new CameraSettingsClickListener(this));
        }
    }
}
