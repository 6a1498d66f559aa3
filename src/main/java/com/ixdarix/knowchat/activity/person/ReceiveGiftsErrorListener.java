/*
 * When the received-gifts request fails, hides the gifts screen's loading view and shows a timeout
 * toast, whatever kind of Volley error occurred.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 描述：收到的礼物信息请求失败回调
 */
class ReceiveGiftsErrorListener  implements Response.ErrorListener {

    final PersonHomeReceiveGiftsActivity activity;

    ReceiveGiftsErrorListener(PersonHomeReceiveGiftsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.showToast(activity.context, R.string.kc_response_http_timeout);
    }
}
