/*
 * Dialog dismiss listener that finishes the dialer activity, so closing the dialog in any way also
 * closes the screen.
 */
package com.zalravan.provide.video;

import android.content.DialogInterface;

class DialerDismissListener implements DialogInterface.OnDismissListener {

    final NimVideoDialerActivity dialerActivity;

    DialerDismissListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialerActivity.finish();
    }
}
