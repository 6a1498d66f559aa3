/*
 * Click handler that passes the storage permission request to the video dialer's
 * requestStoragePermission and keeps no state.
 */
package com.zalravan.provide.video;

import android.view.View;

/** 存储权限对话框「去开启」：申请权限 */
class StoragePermissionOpenListener implements View.OnClickListener {
    final NimVideoDialerActivity dialerActivity;

    StoragePermissionOpenListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        dialerActivity.requestStoragePermission();
    }
}
