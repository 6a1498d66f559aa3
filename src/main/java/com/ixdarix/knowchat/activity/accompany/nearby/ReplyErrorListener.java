/*
 * Volley error callback for loading the replies of one comment. It clears the comment's
 * loadingReplies flag, refreshes the adapter and toasts the HTTP-timeout string.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.CommentEntity;
import com.ixdarix.knowchat.utils.ToastUtils;

class ReplyErrorListener implements Response.ErrorListener{
    /** 宿主 */
    final DynamicDetailActivity activity;
    /** 当前评论 */
    final CommentEntity comment;

    ReplyErrorListener(DynamicDetailActivity activity, CommentEntity comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The flag is cleared before refresh so that the redrawn row no longer shows a loading
        // state.
        comment.loadingReplies = false;
        activity.commentAdapter.refresh();
        ToastUtils.show(activity.context, R.string.kc_response_http_timeout);
    }

}
