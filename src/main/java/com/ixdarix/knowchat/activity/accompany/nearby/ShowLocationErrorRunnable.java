/*
 * Runnable that shows the location error layout with the given type, hides loading, and empties
 * the adapter with its empty view switched off.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

/**
 * 显示定位错误页，并清空列表
 */
class ShowLocationErrorRunnable implements Runnable {
    final NearbyPeopleFragment fragment;
    final int resultCode;

    ShowLocationErrorRunnable(NearbyPeopleFragment fragment, int resultCode) {
        this.fragment = fragment;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        fragment.locationErrorLayout.setErrorType(resultCode);
        fragment.loadingLayout.setVisibility(View.GONE);
        // With the empty view off, only the error page shows; the success handler turns the empty
        // view back on.
        fragment.adapter.isUseEmpty(false);
        // The adapter's own list is cleared in place, so notifyDataSetChanged is needed to redraw.
        fragment.adapter.getData().clear();
        fragment.adapter.notifyDataSetChanged();
    }
}
