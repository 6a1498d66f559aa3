/*
 * Handles network errors on load-more requests. It marks the adapter's load-more as failed so it
 * can be tried again, and stops the pull-to-refresh spinner.
 */
package com.ixdarix.knowchat.group.friend;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoadMoreErrorListener implements Response.ErrorListener{
    final MakeFriendFragment fragment;
    LoadMoreErrorListener(MakeFriendFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.adapter.loadMoreFail();
        fragment.refreshLayout.setRefreshing(false);
    }
}
