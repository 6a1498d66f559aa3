/*
 * Reacts to a transport failure of the account-cancellation request with a fixed failure toast.
 * Unlike the other error listeners, it neither reports the Volley error nor touches a progress
 * layout.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 注销账户错误监听器
 */
class CancelAccountErrorListener implements Response.ErrorListener {
    final AccountBindActivity activity;

    CancelAccountErrorListener(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.show(activity.context, "请求失败");
    }

}
