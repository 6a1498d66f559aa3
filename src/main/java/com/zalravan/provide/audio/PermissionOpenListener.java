/*
 * Click handler that passes the storage permission request to the dialer activity's
 * requestPermissions and keeps no state of its own.
 */
package com.zalravan.provide.audio;

import android.view.View;

/** 存储权限对话框「去开启」：申请权限 */
class PermissionOpenListener implements View.OnClickListener {
    final NimAudioDialerActivity activity;

    PermissionOpenListener(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestPermissions();
    }
}
