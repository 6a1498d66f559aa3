/*
 * When loading the service abilities fails, hides the loading view and shows a server-busy toast;
 * unlike success, it leaves the content layout and confirm button untouched.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 描述：获取服务能力请求错误回调
 */
class ServiceAbilityErrorListener implements Response.ErrorListener {

    final PersonEditServiceAbilityActivity activity;

    ServiceAbilityErrorListener(PersonEditServiceAbilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.showToast(activity.context, R.string.kc_response_server_busy);
    }
}
