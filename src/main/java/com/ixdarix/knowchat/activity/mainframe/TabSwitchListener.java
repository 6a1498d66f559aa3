/*
 * Click listener for tabs 2 to 4. It selects its stored tab only when that differs from the
 * activity's current tab, so tapping the active tab does nothing.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.view.View;

/**
 * 切换到第 2 至 4 个标签
 */
class TabSwitchListener implements View.OnClickListener {
    final MainFrameActivity activity;
    final int tab;

    TabSwitchListener(MainFrameActivity activity, int tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        if (activity.currentTab != tab) {
            activity.selectTab(tab);
        }
    }
}
