/*
 * Stores the response string as the activity's accountBalanceTotal after NumberUtils.parseInt,
 * whose handling of non-numeric text decides the stored value.
 */
package com.zalravan.provide.video;

import com.ixdarix.knowchat.entity.config.ValueRequest;
import com.ixdarix.knowchat.utils.NumberUtils;

class ValueResponseCallback implements ValueRequest.OnResponseListener {
    final NimVideoPickerActivity activity;

    ValueResponseCallback(NimVideoPickerActivity videoPickerActivity) {
        this.activity = videoPickerActivity;
    }

    @Override
    public void onResponse(String response) {
        activity.accountBalanceTotal = NumberUtils.parseInt(response);
    }
}
