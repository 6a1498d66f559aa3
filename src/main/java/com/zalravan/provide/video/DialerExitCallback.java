/*
 * Boolean result callback. True starts the call through initCall, while false finishes the dialer
 * activity without calling initCall.
 */
package com.zalravan.provide.video;

import com.ixdarix.knowchat.common.permission.BooleanCallback;

class DialerExitCallback extends BooleanCallback {

    final NimVideoDialerActivity dialerActivity;

    DialerExitCallback(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }


    @Override
    public void onResult(boolean isContinue) {
        if (isContinue) {
            dialerActivity.initCall();
        } else {
            dialerActivity.finish();
        }
    }
}
