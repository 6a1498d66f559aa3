/*
 * Handles the server reply that carries a signed string for client-side AliPay payment. When the
 * parsed result code is exactly "#SUCCESS#", the activity builds a pay URL from the trade number
 * and sign string and starts the payment, and a submit-order event is tracked. Otherwise the
 * progress indicator is hidden and the failure toast is shown.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.entity.AliPaySignResponse;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * <b>功能描述：</b> 获取支付宝客户端支付sign串 <br>
 */

class AliPaySignListener implements Response.Listener<String> {
    final RechargePayWayDailogActivity activity;
    final String outTradeNo;

    AliPaySignListener(RechargePayWayDailogActivity activity, String outTradeNo) {
        this.activity = activity;
        this.outTradeNo = outTradeNo;
    }

    @Override
    public void onResponse(String s) {
        this.handleResponse(s);
    }

    public void handleResponse(String responseString) {
        AliPaySignResponse response = AliPaySignResponse.parse(responseString);
        if (response != null && "#SUCCESS#".equals(response.resultCode)) {
            // The activity combines the server's signed string with this listener's trade number.
            // Unlike the order listener, this listener does not finish the activity.
            String payUrl = activity.buildAliPayUrl(outTradeNo, response.signString);
            activity.startAliPay(payUrl);
            EventTracker.trackSubmitRechargeOrder(activity.entrySource
                    , activity.rechargeChannel
                    , NumberUtils.toAmount(activity.orderInfo.total_Fee)
                    , NumberUtils.toAmount(activity.orderInfo.chargeKnowCoin)
                    , "支付宝"
                    , outTradeNo);
        } else {
            activity.progressView.setVisibility(View.GONE);
            ToastUtils.showToast(activity.context, R.string.kc_recharge_submitorder_fail);
        }
    }
}
