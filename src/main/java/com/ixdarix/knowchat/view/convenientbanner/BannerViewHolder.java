/*
 * Base page holder for a banner; initView runs inside this constructor, before subclass field
 * initializers, so it must not rely on them.
 */
package com.ixdarix.knowchat.view.convenientbanner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 轮播图的一页：创建时找控件（initView），翻到时绑定数据（bindData）
 */
public abstract class BannerViewHolder<T> extends RecyclerView.ViewHolder {

    public BannerViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void bindData(T data);
}
