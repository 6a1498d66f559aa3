/*
 * Click handler that dismisses the first queued warning through the activity and leaves later
 * warnings enabled.
 */
package com.zalravan.provide.audio;

import android.view.View;

/** 「继续聊天」：显示下一条 */
class NoRemindContinueClickListener implements View.OnClickListener {
    final NimAudioDialerActivity activity;

    NoRemindContinueClickListener(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.removeFirstWarn();
    }
}
