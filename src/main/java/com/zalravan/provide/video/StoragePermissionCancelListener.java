/*
 * Click handler that closes the video dialer activity when the user declines the storage
 * permission prompt.
 */
package com.zalravan.provide.video;

import android.view.View;

/** 存储权限对话框「取消」：关闭拨打页面 */
class StoragePermissionCancelListener implements View.OnClickListener {
    final NimVideoDialerActivity dialerActivity;

    StoragePermissionCancelListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        dialerActivity.finish();
    }
}
