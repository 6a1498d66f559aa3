/*
 * Closes the audio dialer activity whenever the dialog it is attached to is dismissed, by whatever
 * means.
 */
package com.zalravan.provide.audio;

import android.content.DialogInterface;

/** 拨打前余额不足对话框关闭：关闭拨打页面 */
class BalanceDialogDismissListener implements DialogInterface.OnDismissListener {
    final NimAudioDialerActivity activity;

    BalanceDialogDismissListener(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
