package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

class GenerateCouponErrorListener implements Response.ErrorListener {
    final ProvideFragment fragment;

    GenerateCouponErrorListener(ProvideFragment fragment){
        this.fragment = fragment;
    }

    /**
     * A failed coupon generation shows the timeout toast, as a failed coupon submit does. The
     * pending dialog stays open, so the pick can be sent again.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.show(fragment.context, R.string.kc_response_http_timeout);
    }
}
