/*
 * Volley response listener for LoginPresenter that casts each response to String and passes it to
 * onTextResponse, which does nothing unless a subclass overrides it.
 */
package com.ixdarix.knowchat.group.login.main;

import com.android.volley.Response;

/**
 * 纯文本响应监听器
 */
class TextResponseListener implements Response.Listener {

    final LoginPresenter presenter;

    TextResponseListener(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        onTextResponse((String) response);
    }

    /**
     * 文本响应回调
     */
    public void onTextResponse(String response) {
        // 默认空实现
    }
}
