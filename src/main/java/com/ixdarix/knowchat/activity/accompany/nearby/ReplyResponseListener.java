/*
 * Merges a page of replies into the flat comment list, beneath the row of the given comment. That
 * comment's parent owns the reply list, so ReplyResponse.parse receives the parent. The page that
 * was requested is read from the ReplyResponse passed in. New replies are appended to the parent
 * and inserted into the adapter right after the comment's row; a short or empty page clears the
 * parent's hasMoreReplies. The loading flag is cleared up front and the adapter is refreshed at
 * the end, even when parsing or merging throws.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.CommentEntity;
import com.ixdarix.knowchat.entity.ReplyResponse;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class ReplyResponseListener implements Response.Listener{
    /** 宿主 */
    final DynamicDetailActivity activity;
    /** 当前评论 */
    final CommentEntity comment;
    /** 回复内容实体 */
    final ReplyResponse reply;

    ReplyResponseListener(DynamicDetailActivity activity, CommentEntity comment, ReplyResponse reply) {
        this.activity = activity;
        this.comment = comment;
        this.reply = reply;
    }

    @Override
    public void onResponse(Object response) {
        handleReplyResponse((String) response);
    }

    /**
     * 加载评论回复
     */
    public void handleReplyResponse(String response) {
        comment.loadingReplies = false;
        try {
            ReplyResponse responseEntity = ReplyResponse.parse(response, comment.parent);
            if (responseEntity!= null){
                String tips = StringUtils.formatMessage(responseEntity.resultMessage);
                if ("#SUCCESS#".equals(responseEntity.resultCode)){
                    if (responseEntity.replies != null && responseEntity.replies.size() > 0){
                        // Fewer than 30 returned replies means no more remain. Example: 12
                        // returned sets hasMoreReplies to 0.
                        if (responseEntity.replies.size() < 30){
                            comment.parent.hasMoreReplies = 0;//没有更多了
                        }
                        // On the first page the comment is already a row in the list, so it is
                        // removed from the results to avoid a duplicate row.
                        if (reply.pageIndex == 0){
                            responseEntity.replies.remove(comment);
                        }
                        // This is checked again because removing the comment may have emptied the
                        // results.
                        if (responseEntity.replies.size() > 0){
                            comment.parent.appendReplies(responseEntity.pageIndex, responseEntity.replies);
                            // Example: a comment at index 5 of 9 rows gets the replies inserted
                            // from index 6; a comment in the last row gets them appended.
                            int index = activity.commentAdapter.getData().indexOf(comment);
                            if (index < activity.commentAdapter.getData().size() - 1){
                                activity.commentAdapter.addData(index + 1, responseEntity.replies);
                            }
                            else {
                                activity.commentAdapter.addData(responseEntity.replies);
                            }
                        }
                    }
                    else {
                        comment.parent.hasMoreReplies = 0;//没有更多了
                    }
                }
                else {
                    ToastUtils.show(activity.context, tips);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.commentAdapter.refresh();
    }

}
