/*
 * Handles a transport failure of the account-bind request built from an AccountBindInfo by hiding
 * the activity's progress layout and reporting the Volley error through BaseEntity.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.entity.AccountBindInfo;
import com.ixdarix.knowchat.entity.BaseEntity;

/**
 * 账户绑定错误监听器
 */
class AccountBindErrorListener implements Response.ErrorListener {
    private final AccountBindActivity activity;
    private final AccountBindInfo request;

    AccountBindErrorListener(AccountBindActivity activity, AccountBindInfo request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * 账号更新错误
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressLayout.setVisibility(View.GONE);
        // The same code string is passed to reportParseError in AccountBindResponseListener, so
        // transport and parse failures of this request share it.
        BaseEntity.reportRequestError(activity.context, "16_135", error);
    }

}
