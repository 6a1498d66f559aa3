/*
 * BaseQuickAdapter that binds one Dynamic per item_home_dynamic row. convert loads the avatar,
 * sets the nickname and text, wires long-press copy and the picture grid, and shows the like state
 * and counts. mContext is captured when the adapter is attached and is used for the copy popup,
 * the grid layout manager and the picture viewer. Each grid gets its own PictureAdapter over a
 * copy of the URL list. Subclasses can override bindPictures and bindContentLongClick.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.utils.ImageRequestManager;
import com.ixdarix.knowchat.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表的基础适配器：头像、昵称、文字（长按复制）、九宫格图片（点击查看）、点赞与评论数
 * <p>
 * 头像、评论、点赞三处点击交给 setOnItemChildClickListener，整行点击交给 setOnItemClickListener。
 */
public class DynamicBaseAdapter extends BaseQuickAdapter<Dynamic, BaseViewHolder> {

    /**
     * The host page's image manager, so image loads follow that page's lifecycle.
     */
    protected final ImageRequestManager imageLoader;
    /** 列表所在页面，复制、查看图片用 */
    public Context mContext;

    public DynamicBaseAdapter(ImageRequestManager imageLoader) {
        super(R.layout.item_home_dynamic);
        this.imageLoader = imageLoader;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Set on attachment because the RecyclerView supplies the page context. Rows are bound
        // only after the adapter is attached, so convert can rely on it.
        mContext = recyclerView.getContext();
    }

    @Override
    protected void convert(BaseViewHolder holder, Dynamic dynamic) {
        imageLoader.load(dynamic.iconImage).placeholder(R.drawable.common_def_square_70).into((ImageView) holder.getView(R.id.ivIcon));
        holder.setText(R.id.tvNickname, dynamic.nickname);
        TextView content = holder.getView(R.id.tvDynamicContent);
        content.setText(dynamic.content);
        // Empty text hides the text view, so no blank gap is left. content must not be null here.
        content.setVisibility(dynamic.content.isEmpty() ? View.GONE : View.VISIBLE);
        bindContentLongClick(content, dynamic);
        bindPictures(holder, dynamic);
        ImageView praise = holder.getView(R.id.ivPraise);
        praise.setSelected("Yes".equals(dynamic.praiseState));
        // A zero count shows an empty string rather than "0", and positive counts go through
        // NumberUtils.formatCount.
        holder.setText(R.id.tvPraiseCount, dynamic.praiseCount > 0 ? NumberUtils.formatCount(dynamic.praiseCount) : "");
        holder.setText(R.id.tvCommentCount, dynamic.commentCount > 0 ? NumberUtils.formatCount(dynamic.commentCount) : "");
        // Registering these ids routes their clicks to the item-child listener, while taps
        // elsewhere on the row stay ordinary item clicks.
        holder.addOnClickListener(R.id.ivIcon).addOnClickListener(R.id.ivComment).addOnClickListener(R.id.ivPraise);
    }

    /** 长按文字：高亮并弹出复制 */
    protected void bindContentLongClick(TextView content, Dynamic dynamic) {
        content.setOnLongClickListener(v -> {
            // The highlight stays while the popup is open, and the dismiss listener clears it
            // however the popup closes.
            v.setBackgroundColor(Color.parseColor("#e3e3e3"));
            CopyPopup popup = new CopyPopup(mContext, new CopyTextCallback(this, dynamic.content, v));
            popup.setOnDismissListener(() -> v.setBackground(null));
            popup.show(v);
            // Returning true consumes the long press, so no click fires after it.
            return true;
        });
    }

    /** 九宫格图片，点击从该张起查看 */
    protected void bindPictures(BaseViewHolder holder, Dynamic dynamic) {
        // The single-picture view is hidden, and every picture count, including one, goes through
        // the grid.
        holder.setGone(R.id.ivSinglePic, false);
        bindPictureGrid(holder, dynamic.imageList, new DynamicItemClickListener(this, dynamic));
    }

    protected final void bindPictureGrid(BaseViewHolder holder, List<String> pictures, OnItemClickListener listener) {
        RecyclerView grid = holder.getView(R.id.rvDynamicPictures);
        // An empty list hides the grid and returns before any adapter is built.
        grid.setVisibility(pictures.isEmpty() ? View.GONE : View.VISIBLE);
        if (pictures.isEmpty()) {
            return;
        }
        // Three columns. A fresh layout manager and adapter are set on every bind, because
        // recycled rows are reused for other dynamics.
        grid.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The adapter gets its own copy, so later changes to the dynamic's list do not reach it.
        PictureAdapter adapter = new PictureAdapter(imageLoader, new ArrayList<>(pictures));
        adapter.setOnItemClickListener(listener);
        grid.setAdapter(adapter);
    }

    /** 从第 position 张起查看图片 */
    public void handleItemClick(int position, List<String> pictures) {
        // position is the tapped picture's index in pictures. The list is copied into an ArrayList
        // for the viewer's start call.
        DynamicPictureActivity.start(mContext, position, new ArrayList<>(pictures));
    }

    /** 动态里的一张图片 */
    static class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private final ImageRequestManager imageLoader;

        /**
         * Holds the list it is given, which bindPictureGrid passes as a copy.
         */
        PictureAdapter(ImageRequestManager imageLoader, List<String> pictures) {
            super(R.layout.item_dynamic_picture, pictures);
            this.imageLoader = imageLoader;
        }

        @Override
        protected void convert(BaseViewHolder holder, String url) {
            imageLoader.load(url).placeholder(R.drawable.common_def_square_70).into((ImageView) holder.getView(R.id.ivDynamicPicture));
        }
    }
}
