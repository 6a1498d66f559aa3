/*
 * Retry click on the nearby list's error view: it swaps the error view for the loading layout and
 * requests page 0 again.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

/**
 * 错误页的重试：收起错误页，从第一页重新加载
 */
class ErrorRetryClickListener implements View.OnClickListener {
    final NearbyPeopleFragment fragment;

    ErrorRetryClickListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.errorView.setVisibility(View.GONE);
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        // Page 0 makes the response handler replace the adapter data instead of appending to it.
        fragment.page = 0;
        fragment.loadNearbyPeople();
    }
}
