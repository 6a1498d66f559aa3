package com.ixdarix.knowchat.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixdarix.knowchat.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态评论。level 0 为一级评论，其回复为 level 1，回复的 parent 指向所属一级评论
 * <p>
 * The level is also the row kind in the comment list. Two comments with the same non-empty
 * commentId are equal, so a reply page can drop a reply that is already listed.
 */
public class CommentEntity implements MultiItemEntity {

    public String commentId = "";
    public String content = "";
    /** 评论者 */
    public String memberId = "";
    public String nickname = "";
    /** 被回复者昵称，回复才有 */
    public String toNickname = "";
    public int level;
    /** 所属一级评论，一级评论为null */
    public CommentEntity parent;
    /** 已加载的回复，一级评论才有 */
    public List<CommentEntity> replies;
    /** 是否还有更多回复，0 为没有 */
    public int hasMoreReplies;
    /** 是否正在加载回复 */
    public boolean loadingReplies;

    /**
     * 追加一条新回复
     */
    public void addReply(CommentEntity reply) {
        if (replies == null) replies = new ArrayList<>();
        replies.add(reply);
    }

    /**
     * 追加一页回复，pageIndex 为该页页码(从0开始)
     */
    public void appendReplies(int pageIndex, List<CommentEntity> page) {
        if (page == null) return;
        if (replies == null) replies = new ArrayList<>();
        replies.addAll(page);
    }

    @Override
    public int getItemType() {
        return level;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CommentEntity)) return false;
        CommentEntity other = (CommentEntity) obj;
        return StringUtils.isNotEmpty(commentId) && commentId.equals(other.commentId);
    }

    @Override
    public int hashCode() {
        return StringUtils.isNotEmpty(commentId) ? commentId.hashCode() : System.identityHashCode(this);
    }
}
