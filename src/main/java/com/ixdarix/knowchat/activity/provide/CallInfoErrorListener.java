/*
 * Handles a failed price request for a card call. It only shows a network-error toast; no progress
 * views are touched and the call stops here.
 */
package com.ixdarix.knowchat.activity.provide;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 卡片呼叫的价格请求失败
 */
class CallInfoErrorListener implements Response.ErrorListener {
    final ProvideListFragment owner;

    CallInfoErrorListener(ProvideListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.show(owner.context, R.string.kc_net_error);
    }
}
