/*
 * Volley error handler for the nearby-people request. It returns early when the fragment context
 * is null. Otherwise it stops both loading indicators, shows the network-error toast, and uses
 * page to choose between the error view and the adapter's load-more failure.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 附近的人请求失败：首页显示错误页（可重试），翻页则加载更多失败
 */
class NearbyPeopleErrorListener implements Response.ErrorListener {
    final NearbyPeopleFragment fragment;

    NearbyPeopleErrorListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.context == null) {
            return;
        }
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.refreshLayout.setRefreshing(false);
        ToastUtils.show(fragment.context, R.string.kc_net_error);
        // page is incremented only on success, so 0 means the first page failed and there is no
        // list to keep; after one good page, page is 1 and only the load-more footer shows the
        // failure.
        if (fragment.page == 0) {
            fragment.showErrorView();
        } else {
            fragment.adapter.loadMoreFail();
        }
    }
}
