/*
 * On any failed coupon-submit request it shows the HTTP-timeout toast, whatever the real cause,
 * and the video call is not started.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

class CouponSubmitErrorListener implements Response.ErrorListener {
    final ProvideFragment fragment;

    CouponSubmitErrorListener(ProvideFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.show(fragment.context, R.string.kc_response_http_timeout);
    }
}
