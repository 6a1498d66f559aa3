/*
 * Volley error callback for a comment deletion. Any error only toasts a delete-failed message,
 * leaving the list and the comment count untouched.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.utils.ToastUtils;

class DeleteCommentErrorListener implements Response.ErrorListener{
    /** 宿主 */
    final DynamicDetailActivity activity;

    DeleteCommentErrorListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.show(activity.context, "网络开小差啦，删除评论失败！");
    }

}
