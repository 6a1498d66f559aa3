/*
 * Serves as the positive-button handler of the camera permission dialog. It opens the app's system
 * settings page for the WeiXinWithdrawActivity it reaches through the parent callback.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

import com.ixdarix.knowchat.utils.system.VersionUtil;

/**
 * <b>功能描述：</b>跳转到设置权限动作回调   <br>
 *
 */

class PermissionSettingsClickListener implements View.OnClickListener {
    final CameraPermissionCallback parentCallback;

    PermissionSettingsClickListener(CameraPermissionCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onClick(View v) {
        VersionUtil.openAppSettings(this.parentCallback.activity);
    }
}
