/*
 * Handles a transport failure of the phone-bind request from PhoneBindSetPasswordActivity: it
 * reports the Volley error through BaseEntity under the code PhoneBindResponseListener uses for
 * parse failures, then hides the activity's progress layout.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.entity.BaseEntity;
import com.ixdarix.knowchat.entity.BindRequest;

/**
 * PhoneBindSetPasswordActivity-手机绑定错误监听器
 */
class PhoneBindErrorListener implements Response.ErrorListener {
    final PhoneBindSetPasswordActivity activity;
    final com.ixdarix.knowchat.entity.BindRequest request;

    PhoneBindErrorListener(PhoneBindSetPasswordActivity activity, BindRequest request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * 手机绑定错误
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        BaseEntity.reportRequestError(activity.context, "16_162", error);
        activity.progressLayout.setVisibility(View.GONE);
    }

}
