/*
 * Error callback for the coupon-popup query that ignores every failure: no popup, toast or retry.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CouponPopErrorListener implements Response.ErrorListener {
    final ProvideFragment fragment;

    CouponPopErrorListener(ProvideFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
