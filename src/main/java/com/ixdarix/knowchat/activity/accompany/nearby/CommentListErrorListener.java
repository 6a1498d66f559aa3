/*
 * Volley error callback for a comment-list page request. Whatever the error, it only tells the
 * host's comment adapter that the current load-more failed.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentListErrorListener implements Response.ErrorListener{
    /** 宿主 */
    final DynamicDetailActivity activity;

    CommentListErrorListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.commentAdapter.loadMoreFail();
    }

}
