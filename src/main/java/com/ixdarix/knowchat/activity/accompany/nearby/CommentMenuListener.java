/*
 * Connects a comment's long-press menu to actions on one bound comment. Copy passes the comment's
 * content text to AppUtil.copyText, and delete hands the comment to the host's deleteComment,
 * which decides what happens next.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.ixdarix.knowchat.activity.accompany.svideo.CommentMenuDialog;
import com.ixdarix.knowchat.entity.CommentEntity;
import com.ixdarix.knowchat.utils.AppUtil;

/**
 * 评论长按菜单回调
 */
class CommentMenuListener implements CommentMenuDialog.CommentMenuCallback{
    /** 宿主 */
    final DynamicDetailActivity activity;
    /** 当前评论 */
    final CommentEntity comment;

    CommentMenuListener(DynamicDetailActivity activity, CommentEntity comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void copyComment() {
        AppUtil.copyText(activity.context, comment.content);
    }

    @Override
    public void onDeleteRequested() {
        activity.deleteComment(comment);
    }

}
