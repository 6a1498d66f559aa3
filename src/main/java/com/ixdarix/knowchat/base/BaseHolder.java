/*
 * Base view holder that keeps its item view's Context for subclasses and exposes the item view.
 */
package com.ixdarix.knowchat.base;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 列表条目基类：持有条目视图与其 Context，子类在 bind 中填充数据
 */
public class BaseHolder<T> extends BaseViewHolder {

    protected Context context;

    public BaseHolder(View itemView) {
        super(itemView);
        // The Context comes from the item view, so it carries the theme the row was inflated with.
        this.context = itemView.getContext();
    }

    public View getItemView() {
        return itemView;
    }

    /** 绑定一条数据；没有可绑定内容的条目不必重写 */
    public void bind(T data) {
    }
}
