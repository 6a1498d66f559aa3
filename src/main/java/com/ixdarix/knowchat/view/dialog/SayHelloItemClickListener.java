/*
 * Toggles the selected flag of the tapped recommendation in MaleSayHelloDialogActivity's list, so
 * repeated taps flip it on and off. It then redraws only that row.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 打招呼推荐列表 - 普通item点击监听器
 */
class SayHelloItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final MaleSayHelloDialogActivity activity;

    SayHelloItemClickListener(MaleSayHelloDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (activity.recommendList.get(position).isSelected()) {
            activity.recommendList.get(position).setSelected(false);
        } else {
            activity.recommendList.get(position).setSelected(true);
        }
        // notifyItemChanged rebinds only this position, which leaves the other rows and the scroll
        // position untouched.
        activity.adapter.notifyItemChanged(position);
    }
}
