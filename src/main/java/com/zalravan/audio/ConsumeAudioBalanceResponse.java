/*
 * Parses a response and, when its error code is BalanceInsufficient, records
 * consumeBalanceInsufficient as the hang-up reason and hangs up the call.
 */
package com.zalravan.audio;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.ResponseResult;

class ConsumeAudioBalanceResponse implements Response.Listener<String> {

    final NimConsumeAudioActivity activity;

    ConsumeAudioBalanceResponse(NimConsumeAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleBalanceResponse(response);
    }

    void handleBalanceResponse(String response) {
        ResponseResult result = ResponseResult.parse(response);
        // A response whose parse gives null, or that carries any other error code, is ignored.
        if (result != null && "BalanceInsufficient".equals(result.errorCode)) {
            // The reason is stored first, so it is already set when hangUp runs.
            activity.callInfo.hangUpReason = "consumeBalanceInsufficient";
            activity.hangUp(false);
        }
    }

}
