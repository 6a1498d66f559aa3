/*
 * Handles the server reply to a submitted comment or reply and, on success, inserts the locally
 * built CommentEntity into the host's list without reloading. The reply is parsed into
 * CommentSubmitResponse. When tipType and scoreStatus are both present, they choose between
 * showing the server's commentTips and the normal success path; otherwise a non-empty commentId
 * alone decides success. On success the comment receives its server id and goes to the top, or
 * directly after its parent's row if it has a parent; the host's commentCount and its label are
 * then raised by one. A dedicated forbid code opens the host's dialog, and other failures toast
 * the server message.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.entity.CommentEntity;
import com.ixdarix.knowchat.entity.CommentSubmitResponse;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class CommentSubmitListener implements Response.Listener{
    /** 宿主 */
    final DynamicDetailActivity activity;
    /** 评论内容实体 */
    final CommentEntity comment;

    CommentSubmitListener(DynamicDetailActivity activity, CommentEntity comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onResponse(Object response) {
        handleCommentSubmit((String) response);
    }

    /**
     * 处理提交评论
     */
    public void handleCommentSubmit(String response){
        CommentSubmitResponse responseEntity = CommentSubmitResponse.parse(response);
        if (responseEntity != null){
            // Unlike the list handler, success here needs an exact match of the code.
            if ("#SUCCESS#".equals(responseEntity.resultCode)){
                if (responseEntity.tipType != null && responseEntity.scoreStatus != null){
                    // For scoreStatus "0", the only action is to show commentTips when it is
                    // non-empty; the comment is not inserted and the count stays as it is.
                    if ("0".equals(responseEntity.scoreStatus)){
                        if (StringUtils.isNotEmpty(responseEntity.commentTips)){//展示commentTips
                            ToastUtils.show(activity.context, responseEntity.commentTips);
                        }
                    }
                    else if ("1".equals(responseEntity.scoreStatus) && "4".equals(responseEntity.tipType)){
                        // Reached for scoreStatus "1" with tipType "4". Again only the tips are
                        // shown, and the list is left untouched.
                        if (StringUtils.isNotEmpty(responseEntity.commentTips)){
                            ToastUtils.show(activity.context, responseEntity.commentTips);
                        }
                    }
                    else if (StringUtils.isNotEmpty(responseEntity.commentId)){
                        // Any other scoreStatus and tipType pair with a non-empty commentId takes
                        // the normal success path, the same steps as the branch used when no tip
                        // fields arrive.
                        ToastUtils.show(activity.context, "评论成功！");
                        EventTracker.trackEvaluationMoments("动态");
                        synchronized (responseEntity){
                            // The server id is set before insertion, so the inserted row carries
                            // the id the server assigned.
                            comment.commentId = responseEntity.commentId;
                            if (comment.parent == null){
                                // A top-level comment goes to position 0, so the newest shows at
                                // the top.
                                activity.commentAdapter.insertComment(0, comment);
                            }else {
                                // The reply is linked under its parent object, then placed in the
                                // flat list at the parent's index plus one, which makes it the
                                // first row below the parent. Example: a parent at index 3 of 10
                                // rows means the reply is inserted at 4.
                                comment.parent.addReply(comment);
                                int index = activity.commentAdapter.getData().indexOf(comment.parent);
                                // If the parent row is not in the adapter's data, the reply is
                                // only attached to the parent object and no row is added.
                                if (index >= 0){
                                    // When the parent is the last row, index + 1 equals the size,
                                    // so the reply is appended with addData instead.
                                    if (index < activity.commentAdapter.getData().size() - 1){
                                        activity.commentAdapter.insertComment(index + 1, comment);
                                    }
                                    else {
                                        activity.commentAdapter.addData(comment);
                                    }
                                }
                            }
                            activity.commentCount += 1;
                            // The label shows three spaces and the layout turns invisible only at
                            // 0; any other count is formatted by NumberUtils.formatCount.
                            activity.commentCountText.setText(activity.commentCount == 0 ? "   " : NumberUtils.formatCount(activity.commentCount));
                            activity.commentCountLayout.setVisibility(activity.commentCount == 0 ? View.INVISIBLE : View.VISIBLE);
                        }
                    }
                    else {
                        // A success code with no commentId is treated as a failed submit.
                        ToastUtils.show(activity.context, "网络开小差啦，评论失败！");
                    }
                }
                else if (StringUtils.isNotEmpty(responseEntity.commentId)){
                    // No tip fields came back, so a non-empty commentId alone marks success.
                    ToastUtils.show(activity.context, "评论成功！");
                    EventTracker.trackEvaluationMoments("动态");
                    synchronized (responseEntity){
                        comment.commentId = responseEntity.commentId;
                        if (comment.parent == null){
                            activity.commentAdapter.insertComment(0, comment);
                        }
                        else {
                            comment.parent.addReply(comment);
                            int index = activity.commentAdapter.getData().indexOf(comment.parent);
                            if (index >= 0){
                                if (index < activity.commentAdapter.getData().size() - 1){
                                    activity.commentAdapter.insertComment(index + 1, comment);
                                }
                                else {
                                    activity.commentAdapter.addData(comment);
                                }
                            }
                        }
                        activity.commentCount += 1;
                        activity.commentCountText.setText(activity.commentCount == 0 ? "   " : NumberUtils.formatCount(activity.commentCount));
                        activity.commentCountLayout.setVisibility(activity.commentCount == 0 ? View.INVISIBLE : View.VISIBLE);
                    }
                }
                else {
                    ToastUtils.show(activity.context, "网络开小差啦，评论失败！");
                }
            }
            else if(responseEntity.resultCode.equals("#FAILURE#$DynamicCommentIncrease_Forbid$")){
                // The forbid code opens the host's dialog with the formatted server message
                // instead of a toast.
                String failedTip = StringUtils.formatMessage(responseEntity.resultMessage);
                activity.showCommentForbidDialog(StringUtils.formatMessage(failedTip));
            }else {
                ToastUtils.show(activity.context, StringUtils.formatMessage(StringUtils.formatMessage(responseEntity.resultMessage)));
            }
        }
        else {
            // A body that cannot be parsed gets the same toast as a network error.
            ToastUtils.show(activity.context, "网络开小差啦，评论失败！");
        }
    }

}
