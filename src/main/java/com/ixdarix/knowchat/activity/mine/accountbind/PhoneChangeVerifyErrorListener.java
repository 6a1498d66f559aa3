/*
 * Handles a transport failure of the request that checks the password before changing the bound
 * phone: it reports the Volley error through BaseEntity under the code its response listener uses
 * for parse failures, then hides the activity's progress layout.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.entity.BaseEntity;
import com.ixdarix.knowchat.entity.PhoneNumberPasswordCheck;

/**
 * 手机号-更换密码校验错误监听器
 */
class PhoneChangeVerifyErrorListener implements Response.ErrorListener {
    private final PhoneChangeVerifyPasswordActivity activity;

    private final PhoneNumberPasswordCheck request;

    PhoneChangeVerifyErrorListener(PhoneChangeVerifyPasswordActivity activity, PhoneNumberPasswordCheck request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * 更换密码校验错误
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        BaseEntity.reportRequestError(activity.context, "16_153", error);
        activity.progressLayout.setVisibility(View.GONE);
    }

}
