/*
 * Handles the server reply to a WeiXin H5 (web) payment order. A reply with result code exactly
 * "#SUCCESS#" and a non-empty payUrl opens H5WebPayActivity for a result and tracks the submitted
 * order. A reply whose result code matches its own unsupported-version code shows an upgrade
 * toast, and anything else shows the submit-failure toast. The progress indicator is hidden in
 * every case.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.H5WebPayActivity;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.entity.RechargeOrderResponse;
import com.ixdarix.knowchat.utils.LogUtil;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * <b>功能描述：</b>微信H5支付接口请求监听<br>
 * <b>所属模块：</b>我的钱包、充值<br>
 */

class H5PayOrderListener implements Response.Listener<String> {
	final RechargePayWayDailogActivity activity;
	final String outTradeNo;

	H5PayOrderListener(RechargePayWayDailogActivity activity, String outTradeNo) {
		this.activity = activity;
		this.outTradeNo = outTradeNo;
	}

	@Override
	public void onResponse(String s) {
		this.handleResponse(s);
	}

	public void handleResponse(String responseString) {

		// The raw reply is logged before parsing, so an unparseable body still appears in the log.
		LogUtil.log(responseString);

		RechargeOrderResponse response = RechargeOrderResponse.parse(responseString);

		if (response != null && "#SUCCESS#".equals(response.resultCode)
				&& StringUtils.isNotEmpty(response.payUrl)) {

			String url = response.payUrl + "?Out_Trade_No=" + outTradeNo;
			Intent intent = new Intent(activity.context, H5WebPayActivity.class);
			intent.putExtra("titleName", "");
			intent.putExtra("webUrl", url);
			intent.putExtra("Out_Trade_No", outTradeNo);
			// Request code 2 marks this launch when its result comes back to the dialog activity's
			// onActivityResult.
			activity.startActivityForResult(intent, 2);

			EventTracker.trackSubmitRechargeOrder(
					activity.entrySource
					, activity.rechargeChannel
					, NumberUtils.toAmount(activity.orderInfo.total_Fee)
					, NumberUtils.toAmount(activity.orderInfo.chargeKnowCoin)
					, "微信"
					, outTradeNo);
		} else if (response != null && response.wxUnsupportedCode.equals(response.resultCode)) {
			ToastUtils.showToast(activity, "当前版本不支持微信支付，请升级版本！");
		} else {
			ToastUtils.showToast(activity, R.string.kc_recharge_submitorder_fail);
		}
		activity.progressView.setVisibility(View.GONE);
	}
}
