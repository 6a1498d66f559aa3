/*
 * Volley error callback with an empty onErrorResponse, so a failed request changes nothing on the
 * dialog and shows nothing.
 */
package com.ixdarix.knowchat.view.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 免费消息数查询失败：不提示，保留原有计数
 */
class SilentErrorListener implements Response.ErrorListener {

    final GreetingDialog dialog;

    SilentErrorListener(GreetingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
