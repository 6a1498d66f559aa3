/*
 * Removes one comment row on behalf of CommentOperation, reaching the host through owner.activity.
 * The adapter is refreshed after the edit because the backing list is changed directly.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.ixdarix.knowchat.entity.CommentEntity;
import com.ixdarix.knowchat.entity.CommentOperation;
import com.ixdarix.knowchat.utils.NumberUtils;

/**
 * 评论删除回调
 */
class ItemRemoveListener implements CommentOperation.CommentRemoveCallback{
    /** 宿主 */
    final DynamicDetailHost owner;

    ItemRemoveListener(DynamicDetailHost owner) {
        this.owner = owner;
    }

    @Override
    public synchronized void removeComment(CommentEntity comment) {
        owner.activity.commentAdapter.getData().remove(comment);
        owner.activity.commentAdapter.refresh();
        // The count drops by exactly one, and only the label text is updated; the count layout's
        // visibility is left as it is.
        owner.activity.commentCount -= 1;
        owner.activity.commentCountText.setText(owner.activity.commentCount == 0 ? "   " : NumberUtils.formatCount(owner.activity.commentCount));
    }

}
