/*
 * Turns raw app bar offsets into three states and calls onStateChanged only when the state differs
 * from the last one reported.
 */
package com.ixdarix.knowchat.listener;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 折叠栏状态：完全展开、完全收起或处于两者之间，状态变化时才回调
 */
public abstract class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public enum AppBarState {
        EXPANDED, COLLAPSED, IDLE
    }

    private AppBarState current = AppBarState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        AppBarState state;
        if (verticalOffset == 0) {
            state = AppBarState.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = AppBarState.COLLAPSED;
        } else {
            state = AppBarState.IDLE;
        }
        if (state != current) {
            current = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);
}
