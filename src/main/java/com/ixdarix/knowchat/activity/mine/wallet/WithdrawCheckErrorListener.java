/*
 * Handles a network failure of the withdraw eligibility check. It reports the error with code
 * "16_158", which the check listener also uses for an unparseable reply, and hides the progress
 * indicator; the held check request is not read.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.entity.BaseEntity;
import com.ixdarix.knowchat.entity.WithdrawCheckRequest;

/**
 * <b>功能描述：</b>提现资格查询接口请求失败   <br>
 *
 */

class WithdrawCheckErrorListener implements Response.ErrorListener {
    final WeiXinWithdrawActivity activity;
    final WithdrawCheckRequest checkRequest;

    WithdrawCheckErrorListener(WeiXinWithdrawActivity activity, WithdrawCheckRequest checkRequest) {
        this.activity = activity;
        this.checkRequest = checkRequest;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BaseEntity.reportError(activity.context, "16_158", error);
        activity.progressView.setVisibility(View.GONE);
    }
}
