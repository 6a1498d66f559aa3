/*
 * Runnable that marks the call as forcibly hung up and then ends it through terminateCall on the
 * dialer activity.
 */
package com.zalravan.provide.video;

class DialerAutoAnswerTask implements Runnable {

    final NimVideoDialerActivity dialerActivity;

    DialerAutoAnswerTask(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void run() {
        // Set before terminateCall, so the flag is already true while the call is torn down.
        dialerActivity.forcedHangUp = true;
        dialerActivity.terminateCall();
    }
}
