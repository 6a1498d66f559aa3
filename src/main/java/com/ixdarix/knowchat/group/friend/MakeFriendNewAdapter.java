/*
 * Builds the friend list from MemberAlbum items of three view types, each with its own holder, and
 * binds each row by handing its item to that holder's bind.
 */
package com.ixdarix.knowchat.group.friend;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.base.BaseHolder;
import com.ixdarix.knowchat.network.newpack.entity.MemberAlbum;

import java.util.List;

/**
 * 最新交个朋友适配器
 */
public class MakeFriendNewAdapter extends BaseMultiItemQuickAdapter<MemberAlbum, BaseHolder<MemberAlbum>> {

    public MakeFriendNewAdapter(List<MemberAlbum> data) {
        super(data);
        // Type 0 is a member row, 1 a divider and 2 a guide; these numbers must match the checks
        // in createHolder.
        addItemType(0, R.layout.holder_item_base_make_friend);
        addItemType(1, R.layout.holder_item_make_friend_line);
        addItemType(2, R.layout.holder_item_make_friend_guide);
    }

    @Override
    protected BaseHolder<MemberAlbum> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected BaseHolder<MemberAlbum> createHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new MakeFriendHolder(View.inflate(mContext, R.layout.holder_item_base_make_friend, null));
        } else if (viewType == 1) {
            return new MakeFriendLineHolder(View.inflate(mContext, R.layout.holder_item_make_friend_line, null));
        } else if (viewType == 2) {
            return new MakeFriendGuideHolder(View.inflate(mContext, R.layout.holder_item_make_friend_guide, null));
        }
        // Any unregistered view type falls back to a member row.
        return new MakeFriendHolder(View.inflate(mContext, R.layout.holder_item_base_make_friend, null));
    }

    protected void bindAlbum(BaseHolder<MemberAlbum> holder, MemberAlbum album) {
        holder.bind(album);
    }

    @Override
    protected void convert(BaseHolder<MemberAlbum> helper, MemberAlbum item) {
        bindAlbum(helper, item);
    }

    /** 按数据位置刷新一条（跳过头部） */
    public void refreshNotifyItemChanged(int position) {
        // Data positions do not count header views, so the header count is added; with one header,
        // data position 3 refreshes adapter position 4.
        notifyItemChanged(position + getHeaderLayoutCount());
    }
}
