/*
 * Handles a network failure of the withdraw account balance query by reporting it with code
 * "16_111", the same code the account listener uses for an unparseable reply. It does not touch
 * the progress indicator, and it does not read the held account result.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.entity.BaseEntity;
import com.ixdarix.knowchat.entity.WithdrawAccountResponse;

/**
 * <b>功能描述：</b>提现账户查询接口请求失败   <br>
 *
 */

class WithdrawAccountErrorListener implements Response.ErrorListener {
    final WeiXinWithdrawActivity activity;
    final WithdrawAccountResponse accountResult;

    WithdrawAccountErrorListener(WeiXinWithdrawActivity activity,
            WithdrawAccountResponse accountResult) {
        this.activity = activity;
        this.accountResult = accountResult;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BaseEntity.reportError(activity.context, "16_111", error);
    }
}
