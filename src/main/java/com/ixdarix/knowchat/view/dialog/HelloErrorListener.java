/*
 * Volley error handler for GreetingDialog's history request; any failure shows the network-error
 * string as a toast through the dialog's context, without the error details.
 */
package com.ixdarix.knowchat.view.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 历史招呼查询失败：提示网络错误
 */
class HelloErrorListener implements Response.ErrorListener {

    final GreetingDialog dialog;

    HelloErrorListener(GreetingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.show(dialog.context, dialog.context.getString(R.string.kc_net_error));
    }
}
