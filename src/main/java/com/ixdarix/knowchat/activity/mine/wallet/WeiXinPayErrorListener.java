/*
 * Handles a network failure of the WeiXin payment order request. It hides the pay-way dialog's
 * progress indicator and shows the WeiXin-specific recharge failure toast rather than the generic
 * order-submit one.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * <b>功能描述：</b>微信支付接口请求失败<br>
 * <b>所属模块：</b>我的钱包、充值<br>
 */

class WeiXinPayErrorListener implements Response.ErrorListener {
	final RechargePayWayDailogActivity activity;

	WeiXinPayErrorListener(RechargePayWayDailogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		activity.progressView.setVisibility(View.GONE);
		ToastUtils.showToast(activity, R.string.kc_recharge_fail_wx);
	}
}
