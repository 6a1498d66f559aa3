/*
 * Volley error callback for the call price request. Any failure, whatever the VolleyError holds,
 * shows the generic network error toast and does not start the call.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 价格查询失败
 */
class CallPriceErrorListener implements Response.ErrorListener {
    final NearbyPeopleFragment fragment;

    CallPriceErrorListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.show(fragment.context, R.string.kc_net_error);
    }
}
