/*
 * Parses the received-gifts reply and, on an exact "#SUCCESS#" flag with a non-empty list, hands
 * the gifts to the activity's adapter. Failure flags show the server's text as a toast, an
 * unparsable reply shows a server-busy toast, and the loading view is hidden afterwards on every
 * path.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.Gift;
import com.ixdarix.knowchat.entity.GiftListResponse;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.util.List;

/**
 * 描述：收到的礼物信息请求成功回调
 */
class ReceiveGiftsResponseListener implements Response.Listener<String> {

    final PersonHomeReceiveGiftsActivity activity;

    ReceiveGiftsResponseListener(PersonHomeReceiveGiftsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    public void handleResponse(String response) {
        GiftListResponse resp = GiftListResponse.parse(response);
        if(resp != null) {
            // Null flag and text become empty strings so startsWith and the toast never receive
            // null.
            String returnFlag = StringUtils.nullToEmpty(resp.returnFlag);
            String returnText = StringUtils.nullToEmpty(resp.returnText);
            // A flag that starts with "#SUCCESS#" but has more after it lands here and does
            // nothing, with no toast.
            if(returnFlag.startsWith("#SUCCESS#")) {
                if ("#SUCCESS#".equals(returnFlag)) {
                    List<Gift> gifts = resp.gifts;
                    // An empty or missing list leaves the adapter's current gifts in place.
                    if(gifts != null && gifts.size() > 0) {
                        activity.giftAdapter.setGifts(gifts);
                    }
                }
            }
            else if("#FAILURE#$Parameter_Error$".equals(returnFlag)
                    || "#FAILURE#$System_Error$".equals(returnFlag)) {
                ToastUtils.showToast(activity.context, returnText);
            }
            else {
                ToastUtils.showToast(activity.context, returnText);
            }
        }
        else {
            ToastUtils.showToast(activity.context, R.string.kc_response_server_busy);
        }
        activity.loadingView.setVisibility(View.GONE);
    }
}
