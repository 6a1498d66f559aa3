/*
 * Handles a network failure of a recharge order request from the pay-way dialog. It hides the
 * progress indicator and shows the order-submit failure toast, leaving the dialog open.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

class RechargeOrderErrorListener implements Response.ErrorListener {
    final RechargePayWayDailogActivity activity;

    RechargeOrderErrorListener(RechargePayWayDailogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.progressView.setVisibility(View.GONE);
        ToastUtils.showToast(activity.context, R.string.kc_recharge_submitorder_fail);
    }
}
