/*
 * Handles a transport failure of the request that sends a verification code: it reports the Volley
 * error through BaseEntity under the code AuthCodeResponseListener uses for parse failures, then
 * hides the activity's progress layout.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.entity.BaseEntity;

/**
 * 验证码错误监听者
 */
class AuthCodeErrorListener implements Response.ErrorListener {
    private final AuthCodeActivity activity;
    private final com.ixdarix.knowchat.entity.authcode.AuthCodeRequest request;

    AuthCodeErrorListener(AuthCodeActivity activity, com.ixdarix.knowchat.entity.authcode.AuthCodeRequest request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * 发送验证码错误
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        BaseEntity.reportRequestError(activity.context, "11_116", error);
        activity.progressLayout.setVisibility(View.GONE);
    }

}
