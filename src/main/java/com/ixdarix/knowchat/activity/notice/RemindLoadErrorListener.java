/*
 * Shows the HTTP timeout toast for any Volley error, whatever its real cause, using the context
 * held by the call-record fragment.
 */
package com.ixdarix.knowchat.activity.notice;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

class RemindLoadErrorListener implements Response.ErrorListener {
    final NoticeCallRecordFragment activity;

    RemindLoadErrorListener(NoticeCallRecordFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.show(this.activity.context, R.string.kc_response_http_timeout);
    }
}
