/*
 * Tip confirm tap that only calls the activity's removeFirstWarn; unlike
 * IllegalActionClickListener, it does nothing to the call itself.
 */
package com.zalravan.provide.audio;

import android.view.View;

/** 违规提示「我知道了」：显示下一条 */
class IllegalTipClickListener implements View.OnClickListener {
    final NimAudioDialerActivity activity;

    IllegalTipClickListener(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.removeFirstWarn();
    }
}
