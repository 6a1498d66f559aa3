/*
 * Handles a failed query for the recharge records list. It marks the adapter's pending load-more
 * as failed, hides the loading view, and shows the HTTP timeout toast for every kind of
 * VolleyError, not only timeouts.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * <b>功能描述：</b>充值记录列表查询接口调用失败   <br>
 *
 */

class RechargeRecordsErrorListener implements Response.ErrorListener {
    final RechargeRecordsListActivity activity;

    RechargeRecordsErrorListener(RechargeRecordsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.adapter.loadMoreFail();
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.kc_response_http_timeout);
    }
}
