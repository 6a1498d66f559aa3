/*
 * Tab title click handler that moves the adapter's ViewPager to the stored index, and does nothing
 * while the adapter has no pager.
 */
package com.ixdarix.knowchat.common.adapter;

import android.view.View;

/**
 * 点击标题：切到对应页
 */
class KcTabClickListener implements View.OnClickListener {
    final KcTabAdapter adapter;
    final int index;

    KcTabClickListener(KcTabAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (adapter.viewPager != null) {
            adapter.viewPager.setCurrentItem(index);
        }
    }
}
