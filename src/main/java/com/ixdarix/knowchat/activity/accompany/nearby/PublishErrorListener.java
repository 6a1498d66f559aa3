/*
 * Network error callback for the final publish request: it ends the publish as failed and shows a
 * timeout toast.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 发布错误监听器（内部类）
 */
class PublishErrorListener implements Response.ErrorListener {
    final DynamicReleaseActivity.PublishTask activity;

    PublishErrorListener(DynamicReleaseActivity.PublishTask activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.onPublishResult(false);
        // The toast uses the application context, so it does not depend on the task's own context
        // still being on screen.
        ToastUtils.show(activity.context.getApplicationContext(), R.string.kc_response_http_timeout);
    }
}
