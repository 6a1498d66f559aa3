/*
 * Gives each list item equal padding on all four sides. When an adapter is given, its header rows
 * are skipped.
 */
package com.ixdarix.knowchat.activity.provide;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.utils.ScreenUtils;

/**
 * 列表条目四周留白（头部不留白）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final BaseQuickAdapter adapter;

    /** space 单位 dp */
    public SpaceItemDecoration(Context context, int space) {
        // The value is halved because neighbouring items each add their own margin. For example,
        // 10dp that converts to 20px gives 10px per side and 20px between two items.
        this.space = ScreenUtils.dp2px(context, space) / 2;
        this.adapter = null;
    }

    /** space 单位 px */
    public SpaceItemDecoration(int space, BaseQuickAdapter adapter) {
        this.space = space;
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Header rows sit below getHeaderLayoutCount. Only the px constructor keeps an adapter, so
        // only it leaves headers without padding.
        if (adapter != null && position < adapter.getHeaderLayoutCount()) {
            return;
        }
        outRect.set(space, space, space, space);
    }
}
