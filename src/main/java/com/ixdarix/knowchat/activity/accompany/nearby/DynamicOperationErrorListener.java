/*
 * Volley error callback for an operation on the dynamic. Any error only toasts the HTTP-timeout
 * string, whatever the actual cause, and the screen stays open.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

class DynamicOperationErrorListener implements Response.ErrorListener{
    /** 宿主 */
    final DynamicDetailActivity activity;

    DynamicOperationErrorListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.show(activity.context, R.string.kc_response_http_timeout);
    }

}
