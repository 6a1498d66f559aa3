/*
 * Volley error callback for submitting a comment. Any error only shows a network-failure toast;
 * the comment list and the comment count are not changed.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.utils.ToastUtils;

class CommentSubmitErrorListener implements Response.ErrorListener{
    /** 宿主 */
    final DynamicDetailActivity activity;

    CommentSubmitErrorListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.show(activity.context, "网络开小差啦，评论失败！");
    }

}
