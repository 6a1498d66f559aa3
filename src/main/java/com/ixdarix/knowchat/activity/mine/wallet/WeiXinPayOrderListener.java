/*
 * Turns the server reply to a WeiXin app payment order into a PayReq for the WeiXin SDK. A reply
 * with a non-null sign is tracked as a submitted order under the reply's own trade number, copied
 * field by field into the request, and sent through the activity's wxApi. A reply without a sign
 * shows the submit-failure toast, and both paths hide the progress indicator.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

import com.android.volley.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.network.topack.WeiXinPaySendIncreaseToPack;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * <b>功能描述：</b>微信APP支付订单提交接口请求完成   <br>
 *
 */

class WeiXinPayOrderListener implements Response.Listener<String> {
    final RechargePayWayDailogActivity activity;

    WeiXinPayOrderListener(RechargePayWayDailogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {

        this.handleResponse(s);
    }

    public void handleResponse(String responseString) {
        WeiXinPaySendIncreaseToPack response = WeiXinPaySendIncreaseToPack.parse(responseString);
        // Only the sign decides the branch; the other reply fields are copied as they are.
        if (response.getSign() != null) {
            PayReq req = new PayReq();
            EventTracker.trackSubmitRechargeOrder(
                    activity.entrySource
                    , activity.rechargeChannel
                    , NumberUtils.toAmount(activity.orderInfo.total_Fee)
                    , NumberUtils.toAmount(activity.orderInfo.chargeKnowCoin)
                    , "微信"
                    , response.getOut_trade_no());
            req.appId           = response.getAppid();
            req.partnerId       = response.getPartnerid();
            req.prepayId        = response.getPrepay_id();
            // The package value is the fixed string that the SDK's app payment request takes, not
            // a field of the reply.
            req.packageValue    = "Sign=WXPay";
            req.nonceStr        = response.getNoncestr();
            req.timeStamp       = response.getTimestamp();
            req.sign            = response.getSign();
            activity.wxApi.sendReq(req);
            activity.progressView.setVisibility(View.GONE);
        } else {
            activity.progressView.setVisibility(View.GONE);
            ToastUtils.showToast(activity.context, R.string.kc_recharge_submitorder_fail);
        }
    }
}
