/*
 * Shows the back-to-top button on any drag over the list and never hides it. Returning false
 * leaves the touch to the list, so scrolling continues.
 */
package com.ixdarix.knowchat.activity.provide;

import android.view.MotionEvent;
import android.view.View;

/**
 * 列表滑动时显示回到顶部按钮
 */
class RecyclerTouchListener implements View.OnTouchListener {
    final ProvideListFragment owner;

    RecyclerTouchListener(ProvideListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && owner.toTopView != null) {
            owner.toTopView.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
