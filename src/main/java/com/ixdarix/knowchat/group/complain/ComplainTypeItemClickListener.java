/*
 * Forwards each list item click, with adapter, view and position unchanged, to the owning complain
 * fragment's onItemClick, which decides what the chosen type does.
 */
package com.ixdarix.knowchat.group.complain;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 点选一种举报类型，交给页面处理
 */
class ComplainTypeItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final BaseComplainFragment fragment;

    ComplainTypeItemClickListener(BaseComplainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.onItemClick(adapter, view, position);
    }
}
