/*
 * Declares the callback interface used to remove one comment from a list.
 */
package com.ixdarix.knowchat.entity;

/**
 * 评论操作的回调
 */
public class CommentOperation {

    /** 从列表中移除一条评论 */
    public interface CommentRemoveCallback {
        void removeComment(CommentEntity comment);
    }
}
