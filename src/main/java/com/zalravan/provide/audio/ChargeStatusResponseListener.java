/*
 * Parses a charge status response. Only when the response succeeds does it store any non-empty
 * query interval under RECHARGE_QUERY_INTERVAL_TIME, and, for status "1" with a non-empty amount,
 * add that amount to the activity's knowCoinBalance.
 */
package com.zalravan.provide.audio;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.network.topack.ChargeStatusQueryToPack;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;

/** 充值到账（状态 "1"）后累加余额 */
class ChargeStatusResponseListener implements Response.Listener<String> {
    final NimAudioDialerActivity activity;

    ChargeStatusResponseListener(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ChargeStatusQueryToPack pack = ChargeStatusQueryToPack.parse(response);
        // A response that cannot be parsed or that did not succeed changes nothing.
        if (pack == null || !pack.success()) return;
        if (StringUtils.isNotEmpty(pack.getQueryIntervalTime())) {
            PreferenceHelper.putString("RECHARGE_QUERY_INTERVAL_TIME", pack.getQueryIntervalTime());
        }
        if ("1".equals(pack.getChargeStatus()) && StringUtils.isNotEmpty(pack.getChargeAmount())) {
            // Example: a balance of 100 and an amount of "30" give 130. The text goes through
            // NumberUtils.toInt, so non-numeric amounts depend on that helper.
            activity.knowCoinBalance += NumberUtils.toInt(pack.getChargeAmount());
        }
    }
}
