/*
 * Multi-type adapter in which each CommentEntity is either a top-level comment or a reply, bound
 * from two layouts registered for item types 0 and 1. A reply row shows the "more replies" link
 * only when three things hold: it is the last loaded reply of its parent, the parent reports more
 * replies, and no reply load is running for it. The link carries the reply as its tag and calls
 * back into DynamicDetailActivity.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.CommentEntity;

import java.util.ArrayList;

/**
 * 动态详情的评论列表：一级评论行与回复行；每条一级评论最后一条已加载回复下可"查看更多回复"
 */
public class DynamicCommentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    final DynamicDetailActivity activity;

    public DynamicCommentAdapter(DynamicDetailActivity activity) {
        super(new ArrayList<>());
        this.activity = activity;
        addItemType(0, R.layout.item_dynamic_comment);
        addItemType(1, R.layout.item_dynamic_reply);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        CommentEntity comment = (CommentEntity) item;
        // The branch is chosen by level, while the layout comes from the item type, so the two
        // must agree or the views set below are missing. Level 0 is a top-level comment; any other
        // level is bound as a reply.
        if (comment.level == 0) {
            holder.setText(R.id.tvCommentNickname, comment.nickname);
            holder.setText(R.id.tvCommentContent, comment.content);
            return;
        }
        holder.setText(R.id.tvReplyNickname, comment.toNickname.isEmpty() ? comment.nickname
                : comment.nickname + " 回复 " + comment.toNickname);
        holder.setText(R.id.tvReplyContent, comment.content);
        TextView more = holder.getView(R.id.tvReplyMore);
        CommentEntity parent = comment.parent;
        boolean lastLoaded = parent != null && parent.replies != null && !parent.replies.isEmpty()
                && parent.replies.get(parent.replies.size() - 1) == comment;
        // hasMoreReplies is numeric, and any non-zero value means more replies exist.
        more.setVisibility(lastLoaded && parent.hasMoreReplies != 0 && !comment.loadingReplies ? View.VISIBLE : View.GONE);
        // The tag lets the click listener, and loadReply0, find which reply the next page follows.
        more.setTag(comment);
        more.setOnClickListener(new ReplyToggleClickListener(activity, more));
    }

    /** 在 index 处插入一条评论 */
    public void insertComment(int index, CommentEntity comment) {
        // index is a data index. The library adds the header offset when it notifies the view.
        addData(index, comment);
    }

    public void refresh() {
        // Rebinds every row, which moves the "more replies" link after reply lists change.
        notifyDataSetChanged();
    }
}
