/*
 * Handles the server reply to an AliPay order request. A parsed reply whose result code is exactly
 * "#SUCCESS#" opens the web payment page for the order, records a submit-order tracking event and
 * closes the dialog activity. Any other reply, including one that fails to parse, hides the
 * progress indicator and shows the failure toast.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.ZFBWapPayActivity;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.entity.AliPayOrderResponse;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class AliPayOrderListener implements Response.Listener<String> {
    final RechargePayWayDailogActivity activity;
    final String outTradeNo;

    AliPayOrderListener(RechargePayWayDailogActivity activity, String outTradeNo) {
        this.activity = activity;
        this.outTradeNo = outTradeNo;
    }

    @Override
    public void onResponse(String s) {
        this.handleResponse(s);
    }

    public void handleResponse(String responseString) {

        AliPayOrderResponse response = AliPayOrderResponse.parse(responseString);

        if (response != null && "#SUCCESS#".equals(response.resultCode)) {

            // The trade number is appended as a query parameter: a payUrl of ".../pay" with trade
            // number "A1" gives ".../pay?Out_Trade_No=A1".
            String url = response.payUrl + "?Out_Trade_No=" + outTradeNo;
            ZFBWapPayActivity.start(activity.context, url, outTradeNo);

            EventTracker.trackSubmitRechargeOrder(activity.entrySource
                    , activity.rechargeChannel
                    , NumberUtils.toAmount(activity.orderInfo.total_Fee)
                    , NumberUtils.toAmount(activity.orderInfo.chargeKnowCoin)
                    , "支付宝"
                    , outTradeNo);
            // Finishing happens only on success, so on failure the dialog stays open under its
            // toast.
            activity.finish();
        } else {
            activity.progressView.setVisibility(View.GONE);
            ToastUtils.showToast(activity.context, R.string.kc_recharge_submitorder_fail);
        }

    }
}
