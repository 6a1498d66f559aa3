/*
 * Hands the "continue chat" tap to the activity's removeFirstWarn and keeps no state of its own.
 */
package com.zalravan.provide.audio;

import android.view.View;

/** 「继续聊天」：显示下一条 */
class ContinueChatClickListener implements View.OnClickListener {
    final NimAudioDialerActivity activity;

    ContinueChatClickListener(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.removeFirstWarn();
    }
}
