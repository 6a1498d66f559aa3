/*
 * Handles the reply to submitting a chosen coupon. The reply is parsed as a CallPriceEntity. Exact
 * success starts the video call with the submitted pack and the returned cost, other flags show
 * the server's text, and a reply that fails to parse shows the server-busy toast.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.call.CallPriceEntity;
import com.ixdarix.knowchat.network.topack.GenerateCouponToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class CouponSubmitListener implements Response.Listener<String> {
    final ProvideFragment fragment;
    final GenerateCouponToPack generateCouponPack;

    CouponSubmitListener(ProvideFragment fragment,GenerateCouponToPack generateCouponPack){
        this.fragment = fragment;
        this.generateCouponPack = generateCouponPack;
    }

    @Override
    public void onResponse(String response) {
        handleCouponSubmitResponse(response);
    }

    public void handleCouponSubmitResponse(String response) {
        CallPriceEntity submitCouponEntity = CallPriceEntity.parse(response);
        if (submitCouponEntity != null) {
            String returnFlag = submitCouponEntity.returnFlag;
            // Converted up front but used only in the failure toast.
            String returnText = StringUtils.toDisplayText(submitCouponEntity.returnText);
            String cost = submitCouponEntity.cost;
            // Exact match, unlike the prefix checks elsewhere: "#SUCCESS#" followed by more text
            // is shown as a toast instead of starting the call.
            if ("#SUCCESS#".equals(returnFlag)) {
                fragment.startVideoCall(generateCouponPack, cost);
            } else {
                ToastUtils.show(fragment.context, returnText);
            }
        } else {
            ToastUtils.show(fragment.context, R.string.kc_response_server_busy);
        }
    }
}
