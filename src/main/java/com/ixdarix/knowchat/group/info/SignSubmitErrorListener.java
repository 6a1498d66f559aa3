package com.ixdarix.knowchat.group.info;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * Volley error callback for the signature submit started by PersonalSignAct.
 */
class SignSubmitErrorListener implements Response.ErrorListener{
    final PersonalSignAct activity;
    SignSubmitErrorListener(PersonalSignAct activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The loading view shown by submitSign goes away, and the screen stays open for another try.
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.show(activity.context, "个性签名提交失败");
    }
}
