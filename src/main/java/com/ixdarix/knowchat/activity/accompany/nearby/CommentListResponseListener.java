/*
 * Turns a comment-list page response into rows of the host's comment adapter. The raw Volley
 * String is parsed into CommentListResponse. On a success code, each top-level comment is followed
 * by its replies in one flat list, so replies render directly under their parent. Page index zero
 * replaces the whole list and later pages append. The server's page index and token are then
 * written back to the host for the next page request. Parse failures and non-success codes end the
 * load-more in the failed state.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.android.volley.Response;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixdarix.knowchat.entity.CommentEntity;
import com.ixdarix.knowchat.entity.CommentListResponse;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.util.ArrayList;

class CommentListResponseListener implements Response.Listener{
    /** 宿主 */
    final DynamicDetailActivity activity;

    CommentListResponseListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers a String body; any other type throws
        // ClassCastException here.
        handleCommentList((String) response);
    }

    /**
     * 处理获取的评论列表
     */
    public void handleCommentList(String response){
        CommentListResponse deserialize = CommentListResponse.parse(response);
        if (deserialize != null){
            // This uses startsWith rather than equals, so any code that begins with the success
            // marker counts as success.
            if (deserialize.resultCode.startsWith(
                    "#SUCCESS#")){
                ArrayList<MultiItemEntity> commentList = new ArrayList<>();
                // Flattening example: comments A (replies a1, a2) and B (no replies) become [A,
                // a1, a2, B].
                for (CommentEntity item : deserialize.comments){
                    commentList.add(item);
                    if (item.replies != null && item.replies.size() > 0){
                        commentList.addAll(item.replies);
                    }
                }
                // commentPageIndex still holds the value from before this response, so 0 means
                // this is the first page.
                if (activity.commentPageIndex == 0){
                    activity.commentAdapter.setNewData(commentList);
                    activity.commentAdapter.disableLoadMoreIfNotFullPage(activity.recyclerView);// 当设置了此属性时，如果数据不满一页就不要执行上拉加载更多。如果数据已满一页则执行setEnableLoadMore(true)
                    activity.commentAdapter.loadMoreComplete(); // 上拉加载成功
                    activity.commentAdapter.expandAll();
                    activity.recyclerView.scrollToPosition(0);
                }
                else {
                    // An empty later page means nothing more is left, so load-more is ended rather
                    // than marked complete.
                    if (commentList.size() > 0){
                        activity.commentAdapter.addData(commentList);
                        activity.commentAdapter.loadMoreComplete(); // 上拉加载成功
                    }
                    else {
                        activity.commentAdapter.loadMoreEnd(); // 上拉加载完成
                    }
                }
                // These are stored only after the rows are placed, because the branch above must
                // read the old index.
                activity.commentPageIndex = deserialize.pageIndex;
                activity.commentPageToken = deserialize.pageToken;
            }
            else {
                ToastUtils.show(activity.context, StringUtils.formatMessage(deserialize.resultMessage));
                activity.commentAdapter.loadMoreFail();
            }
        }
        else {
            activity.commentAdapter.loadMoreFail();
        }
    }

}
