/*
 * Click handler for the do-not-remind button.
 */
package com.zalravan.provide.audio;

import android.view.View;

/** 「不再提醒」：之后的对方违规提示不再弹出 */
class StopRemindClickListener implements View.OnClickListener {
    final NimAudioDialerActivity activity;

    StopRemindClickListener(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Sets the activity-wide isWarnDisabled flag, then dismisses the current warning the same
        // way the continue button does.
        activity.isWarnDisabled = true;
        activity.removeFirstWarn();
    }
}
