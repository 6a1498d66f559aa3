/*
 * Handles a successful charge-status query for the consume-side call. The response is parsed; when
 * its return flag starts with the success marker, any query interval it carries is saved to
 * preferences. Separately from that flag, a charge status of "1" that comes with an amount adds
 * the parsed amount to the activity's balance.
 */
package com.zalravan.cacall;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.network.topack.ChargeStatusQueryToPack;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;

/** 查询充值结果成功回调 */
class ChargeStatusResponseListener implements Response.Listener<String> {
    final NimConsumeVideoActivity activity;

    ChargeStatusResponseListener(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleChargeStatus(response);
    }

    public void handleChargeStatus(String response) {
        ChargeStatusQueryToPack chargeStatusQueryToPack = ChargeStatusQueryToPack.parse(response);
        // Nothing happens without a parsed result and a return flag, even if the charge fields are
        // present.
        if (chargeStatusQueryToPack != null && chargeStatusQueryToPack.returnFlag != null) {
            String returnFlag = chargeStatusQueryToPack.returnFlag;
            if (returnFlag.startsWith("#SUCCESS#")) {// 成功
                if (StringUtils.isNotEmpty(chargeStatusQueryToPack.getQueryIntervalTime())) {// 充值查询间隔时间
                    PreferenceHelper.putString("RECHARGE_QUERY_INTERVAL_TIME", chargeStatusQueryToPack.getQueryIntervalTime());
                }
            }

            if (StringUtils.isNotEmpty(chargeStatusQueryToPack.getChargeStatus())
                    && StringUtils.isNotEmpty(chargeStatusQueryToPack.getChargeAmount())) {
                // Status "0" or any value other than "1" leaves the balance as is; for "1" the sum
                // is cast to int, so any fractional part of the amount is dropped.
                if (!chargeStatusQueryToPack.getChargeStatus().equals("0")) {// 充值状态 成功时更新余额
                    if (chargeStatusQueryToPack.getChargeStatus().equals("1")) {// 充值成功
                        activity.balance = (int) (activity.balance + NumberUtils.parseAmount(chargeStatusQueryToPack.getChargeAmount()));
                    }
                }
            }
        }
    }
}
