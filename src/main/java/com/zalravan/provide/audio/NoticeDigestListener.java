/*
 * Stores the balance reply in the picker activity's accountBalance.
 */
package com.zalravan.provide.audio;

import com.ixdarix.knowchat.entity.config.ValueRequest;
import com.ixdarix.knowchat.utils.NumberUtils;

/** 回到前台时查询的余额 */
class NoticeDigestListener implements ValueRequest.OnResponseListener {
    final NimAudioPickerActivity activity;

    NoticeDigestListener(NimAudioPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The whole reply body is turned into a number by NumberUtils.toInt and replaces the
        // previous balance.
        activity.accountBalance = NumberUtils.toInt(response);
    }
}
