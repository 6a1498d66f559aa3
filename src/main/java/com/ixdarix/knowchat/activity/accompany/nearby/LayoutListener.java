/*
 * On each global layout pass, records the anchorView's on-screen y coordinate (index 1 of
 * getLocationOnScreen, in pixels) into the host's y field, so it follows layout changes.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.ViewTreeObserver;

/**
 * 布局重绘监听
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    /** 宿主 */
    final DynamicDetailActivity activity;

    LayoutListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int[] location = new int[2];
        activity.anchorView.getLocationOnScreen(location);
        activity.y = location[1];
    }

}
