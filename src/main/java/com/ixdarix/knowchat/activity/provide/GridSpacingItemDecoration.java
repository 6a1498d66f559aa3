/*
 * Insets items of a two-column grid built on a BaseQuickAdapter, giving header rows and data items
 * separate margins in multiples of spacing.
 */
package com.ixdarix.knowchat.activity.provide;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int spacing;
	private BaseQuickAdapter adapter;

	/**
	 * @param spacing 默认间距
	 * @param adapter Adapter
	 */
	public GridSpacingItemDecoration(int spacing, BaseQuickAdapter adapter) {
		this.spacing = spacing;
		this.adapter = adapter;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (adapter == null) {
			throw new NullPointerException("Adapter is Null Object");
		}
		// Positions below the header count are headers; they get equal 15-unit sides and skip the
		// column logic.
		if (parent.getChildLayoutPosition(view) < adapter.getHeaderLayoutCount()) {
			outRect.top = spacing * 5;
			outRect.left = spacing  * 15;
			outRect.right = spacing * 15;
			return;
		}
		outRect.top = spacing * 5;// item top

		// 根据列数，平分间距
		int column = (parent.getChildLayoutPosition(view) - adapter.getHeaderLayoutCount()) % 2;
		// Counting from the first data item, even indexes are the left column and odd the right;
		// with spacing 2, a left item gets 30 left and 4 right.
		switch (column) {
			case 0: // 左
				outRect.left = spacing  * 15; // item left
				outRect.right = spacing * 2; // item right
				break;
			case 1: // 右
				outRect.left = spacing * 2;
				outRect.right = spacing * 15;
				break;
		}
	}
}
