/*
 * Click handler that closes the dialer activity when the user declines the storage permission
 * prompt.
 */
package com.zalravan.provide.audio;

import android.view.View;

/** 存储权限对话框「取消」：关闭拨打页面 */
class PermissionCancelListener implements View.OnClickListener {
    final NimAudioDialerActivity activity;

    PermissionCancelListener(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
