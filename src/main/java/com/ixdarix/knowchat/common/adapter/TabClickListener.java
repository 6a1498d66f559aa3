/*
 * Click handler bound to one title index of TabAdapter; it switches the adapter's ViewPager to
 * that index and is skipped while viewPager is null.
 */
package com.ixdarix.knowchat.common.adapter;

import android.view.View;

/**
 * 点击标题：切到对应页
 */
class TabClickListener implements View.OnClickListener {
    final TabAdapter adapter;
    final int index;

    TabClickListener(TabAdapter adapter, int index) {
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
