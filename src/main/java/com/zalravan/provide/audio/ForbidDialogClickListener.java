/*
 * Closes the whole audio dialer activity on tap, not only the dialog the button sits in.
 */
package com.zalravan.provide.audio;

import android.view.View;

/** 禁止拨打「我知道了」：关闭拨打页面 */
class ForbidDialogClickListener implements View.OnClickListener {
    final NimAudioDialerActivity activity;

    ForbidDialogClickListener(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
