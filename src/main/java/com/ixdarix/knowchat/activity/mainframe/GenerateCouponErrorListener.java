package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GenerateCouponErrorListener implements Response.ErrorListener {
    final ProvideFragment fragment;

    GenerateCouponErrorListener(ProvideFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Coupon generation errors are dropped, and the pending dialog stays open.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
