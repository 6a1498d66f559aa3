/*
 * Handles a transport failure of the third-party bind request from AccountBindActivity: it reports
 * the Volley error through BaseEntity under the code its response listener uses for parse
 * failures, then hides the activity's progress layout.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.entity.BaseEntity;

/**
 * AccountBindActivity-第三方绑定错误监听器
 */
class ThirdPartyBindErrorListener implements Response.ErrorListener {
    final AccountBindActivity activity;

    private final com.ixdarix.knowchat.entity.BindRequest request;

    ThirdPartyBindErrorListener(AccountBindActivity activity, com.ixdarix.knowchat.entity.BindRequest request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * 第三方绑定错误
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        BaseEntity.reportRequestError(activity.context, "16_162", error);
        activity.progressLayout.setVisibility(View.GONE);
    }

}
