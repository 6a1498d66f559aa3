/*
 * Handles a transport failure of the phone-bind request sent from AuthCodeActivity: it reports the
 * Volley error through BaseEntity under the code its response listener uses for parse failures,
 * then hides the activity's progress layout.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.entity.BaseEntity;

/**
 * AuthCodeActivity-手机绑定错误监听者
 */
class AuthCodeBindErrorListener implements Response.ErrorListener {
    private final AuthCodeActivity activity;
    private final com.ixdarix.knowchat.entity.BindRequest request;

    AuthCodeBindErrorListener(AuthCodeActivity activity, com.ixdarix.knowchat.entity.BindRequest request) {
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
