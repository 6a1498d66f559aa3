/*
 * Volley success handler that parses the body into NearbyPeopleEntity and writes it into the
 * adapter only when returnFlag is exactly #SUCCESS#. page is the fragment's shared counter: it
 * decides whether the data replaces or extends the list, and this handler advances it after each
 * accepted page.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.NearbyPeopleEntity;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 附近的人分页应答：首页替换列表，其余追加；到底后不再加载更多
 */
class NearbyPeopleResponseListener implements Response.Listener<String> {
    final NearbyPeopleFragment fragment;

    NearbyPeopleResponseListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        if (fragment.context == null) {
            return;
        }
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.refreshLayout.setRefreshing(false);
        NearbyPeopleEntity pack = NearbyPeopleEntity.parse(response);
        // A null parse result shows the error view with no toast; a non-success flag also shows
        // the normalized server text. Neither path changes page.
        if (pack == null || !"#SUCCESS#".equals(pack.returnFlag)) {
            if (pack != null) {
                ToastUtils.show(fragment.context, StringUtils.normalize(pack.returnText));
            }
            fragment.showErrorView();
            return;
        }
        fragment.errorView.setVisibility(View.GONE);
        fragment.adapter.setVideoChatEnabled(pack.videoChatEnabled);
        // Turns the empty view back on after ShowLocationErrorRunnable switched it off.
        fragment.adapter.isUseEmpty(true);
        if (fragment.page == 0) {
            fragment.adapter.setNewData(pack.persons);
        } else {
            fragment.adapter.addData(pack.persons);
        }
        // Advancing only here means a retry after a failure asks for the same page; for example, a
        // loaded page 0 leaves page at 1 for the next load-more.
        fragment.page++;
        // Only the exact string Yes ends paging; loadMoreEnd(true) also hides the end-of-list
        // footer.
        if ("Yes".equals(pack.isListEnd)) {
            fragment.adapter.loadMoreEnd(true);
        } else {
            fragment.adapter.loadMoreComplete();
        }
    }
}
