/*
 * Runnable that puts a message on the dialer fragment's status line and shows a toast when that
 * line is not there.
 */
package com.zalravan.provide.audio;

import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/** 拨打页面显示提示文字（无拨号界面时用 Toast） */
class ShowMessageTask implements Runnable {
    final NimAudioDialerActivity activity;
    final String message;

    ShowMessageTask(NimAudioDialerActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // A null or empty message shows nothing.
        if (StringUtils.isEmpty(message)) return;
        // The fragment and its status view must both exist; otherwise the message becomes a toast.
        if (activity.dialerFragment != null && activity.dialerFragment.statusText != null) {
            // The text is also kept in dialingTip, so the activity holds the last status it
            // showed.
            activity.dialingTip = message;
            activity.dialerFragment.statusText.setText(message);
        } else {
            ToastUtils.show(activity, message);
        }
    }
}
