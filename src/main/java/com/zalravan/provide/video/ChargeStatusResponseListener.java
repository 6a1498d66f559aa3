/*
 * Handles the reply to a recharge status query by saving the server's query interval and adding
 * any credited amount to the balance.
 */
package com.zalravan.provide.video;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.network.topack.ChargeStatusQueryToPack;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;

/** 充值到账（状态 "1"）后累加余额，并记下查询间隔 */
class ChargeStatusResponseListener implements Response.Listener<String> {
    final NimVideoDialerActivity dialerActivity;

    ChargeStatusResponseListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void onResponse(String response) {
        ChargeStatusQueryToPack pack = ChargeStatusQueryToPack.parse(response);
        // A reply that does not parse, or is not successful, changes nothing, not even the stored
        // interval.
        if (pack == null || !pack.success()) return;
        // A non-empty interval is saved on every successful reply, even when the charge has not
        // arrived yet.
        if (StringUtils.isNotEmpty(pack.getQueryIntervalTime())) {
            PreferenceHelper.putString("RECHARGE_QUERY_INTERVAL_TIME", pack.getQueryIntervalTime());
        }
        // Only status "1" with a non-empty amount adds to the balance; for example, a balance of
        // 20 and an amount of "30" give 50.
        if ("1".equals(pack.getChargeStatus()) && StringUtils.isNotEmpty(pack.getChargeAmount())) {
            dialerActivity.knowCoinBalance += NumberUtils.toInt(pack.getChargeAmount());
        }
    }
}
