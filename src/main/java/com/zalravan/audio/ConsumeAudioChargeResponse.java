/*
 * Parses a charge-status query response. On a #SUCCESS# flag it saves the returned query interval
 * to preferences, and when the charge status is "1" it adds the charged amount to the activity's
 * balance.
 */
package com.zalravan.audio;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.network.topack.ChargeStatusQueryToPack;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;

class ConsumeAudioChargeResponse implements Response.Listener<String>{

    final NimConsumeAudioActivity activity;

    ConsumeAudioChargeResponse(NimConsumeAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleChargeResponse(response);
    }

    void handleChargeResponse(String response) {
        ChargeStatusQueryToPack pack = ChargeStatusQueryToPack.parse(response);
        // A null pack or a missing returnFlag stops processing before either step.
        if (pack == null || pack.returnFlag == null) {
            return;
        }
        // 保存充值查询间隔
        if (pack.returnFlag.startsWith("#SUCCESS#")) {
            // An empty interval leaves the previously stored preference unchanged.
            if (StringUtils.isNotEmpty(pack.getQueryIntervalTime())) {
                PreferenceHelper.putString("RECHARGE_QUERY_INTERVAL_TIME",
                        pack.getQueryIntervalTime());
            }
        }
        // This check runs whether or not returnFlag signals success. An empty status, an empty
        // amount or status "0" changes nothing.
        if (StringUtils.isNotEmpty(pack.getChargeStatus())
                && StringUtils.isNotEmpty(pack.getChargeAmount())
                && !pack.getChargeStatus().equals("0")) {
            // Of the non-zero statuses, only "1" adds to the balance.
            if (pack.getChargeStatus().equals("1")) {
                // The amount is added as a double and the sum is cast to int, dropping the
                // fraction: a balance of 100 plus "12.7" gives 112.
                activity.balance = (int) (activity.balance + NumberUtils.toDouble(pack.getChargeAmount()));
            }
        }
    }

}
