/*
 * Volley error listener for LoginPresenter that discards every error, so a request using it
 * reports failure to nobody.
 */
package com.ixdarix.knowchat.group.login.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 空错误监听器
 */
class NoopErrorListener implements Response.ErrorListener {

    final LoginPresenter presenter;

    NoopErrorListener(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 忽略错误
    }
}
