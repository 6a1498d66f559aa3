/*
 * Ends the consume-side call when the parsed balance response reports insufficient balance; other
 * error codes and unparseable responses are ignored.
 */
package com.zalravan.cacall;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.ResponseResult;

/** 请求回调，余额不足时结束通话 */
class BalanceResponseListener implements Response.Listener<String> {
    final NimConsumeVideoActivity activity;

    BalanceResponseListener(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleBalanceResponse(response);
    }

    public void handleBalanceResponse(String response) {
        ResponseResult result = ResponseResult.parse(response);
        if (result != null && "BalanceInsufficient".equals(result.errorCode)) {// 余额不足
            // The hang-up reason is stored on callInfo before endCall runs, so it is already in
            // place when the call ends.
            activity.callInfo.hangUpReason = "consumeBalanceInsufficient";
            activity.endCall(false);
        }
    }
}
