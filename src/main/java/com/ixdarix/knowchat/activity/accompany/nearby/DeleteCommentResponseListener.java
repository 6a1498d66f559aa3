/*
 * Applies a delete-comment reply to the host's list. On a success code, the host's comment count
 * is taken from the server and the label and layout visibility are updated. The deleted comment's
 * row is then removed, along with its reply rows when it is top-level, and the adapter is
 * refreshed once. Failure codes toast the server message, and unparseable bodies toast a fixed
 * message.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.CommentEntity;
import com.ixdarix.knowchat.entity.DeleteCommentResponse;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class DeleteCommentResponseListener implements Response.Listener{
    /** 宿主 */
    final DynamicDetailActivity activity;
    /** 当前评论 */
    final CommentEntity comment;

    DeleteCommentResponseListener(DynamicDetailActivity activity, CommentEntity comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onResponse(Object response) {
        handleDeleteResponse((String) response);
    }

    /**
     * 删除评论结果处理
     */
    public void handleDeleteResponse(String response) {
        DeleteCommentResponse responseEntity = DeleteCommentResponse.parse(response);
        if (responseEntity != null){
            if ("#SUCCESS#".equals(responseEntity.resultCode)){
                // This overwrites the count rather than subtracting, so the label matches the
                // server total however many rows are removed below.
                activity.commentCount = NumberUtils.parseInt(responseEntity.commentCount);
                activity.commentCountText.setText(activity.commentCount == 0 ? "   " : NumberUtils.formatCount(activity.commentCount));
                activity.commentCountLayout.setVisibility(activity.commentCount == 0 ? View.INVISIBLE : View.VISIBLE);
                // Level 0 marks a top-level comment. Its replies sit as separate rows in the flat
                // list, so they are removed too; otherwise they would stay without their parent.
                if (comment.level == 0 && comment.replies != null){
                    activity.commentAdapter.getData().removeAll(comment.replies);
                }
                // This edits the adapter's backing list directly, which is why refresh is called
                // afterwards to redraw.
                activity.commentAdapter.getData().remove(comment);
                activity.commentAdapter.refresh();
            }
            else {
                ToastUtils.show(activity.context, StringUtils.formatMessage(responseEntity.resultMessage));
            }
        }
        else {
            ToastUtils.show(activity.context, "网络开小差啦，删除评论失败！");
        }
    }

}
