/*
 * Handles a failed network request for an AliPay order from the recharge pay-way dialog. It hides
 * the dialog's progress indicator and shows the order-submit failure toast, leaving the dialog
 * open.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

class AliPayErrorListener implements Response.ErrorListener {
    final RechargePayWayDailogActivity activity;

    AliPayErrorListener(RechargePayWayDailogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.progressView.setVisibility(View.GONE);
        ToastUtils.showToast(activity.context, R.string.kc_recharge_submitorder_fail);
    }
}
