/*
 * Creates the standard AndroidX vertical divider, which draws the theme's list divider between
 * rows.
 */
package com.ixdarix.knowchat.common.manager;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分隔线
 */
public class ItemDecorationHelper {

    /** 竖直列表的行间分隔线 */
    public static RecyclerView.ItemDecoration createDivider(Context context) {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }
}
