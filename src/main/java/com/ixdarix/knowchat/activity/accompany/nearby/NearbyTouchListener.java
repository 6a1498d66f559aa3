/*
 * Touch listener on the nearby list that stops the refresh spinner once the user drags while items
 * are shown. Returning false means it never consumes the touch.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.MotionEvent;
import android.view.View;

/**
 * 列表触摸：滑动时收起刷新圈，事件照常交给列表
 */
class NearbyTouchListener implements View.OnTouchListener {
    final NearbyPeopleFragment fragment;

    NearbyTouchListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // An empty adapter keeps the spinner running, even during a drag.
        if (event.getAction() == MotionEvent.ACTION_MOVE && fragment.refreshLayout.isRefreshing()
                && fragment.adapter.getData().size() > 0) {
            fragment.refreshLayout.setRefreshing(false);
        }
        return false;
    }
}
