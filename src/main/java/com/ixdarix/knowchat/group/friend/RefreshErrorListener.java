/*
 * Handles network errors on the first-page album request. It shows the error view with its retry
 * button, fails any pending load-more and stops the refresh spinner.
 */
package com.ixdarix.knowchat.group.friend;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RefreshErrorListener implements Response.ErrorListener{

    final MakeFriendFragment fragment;
    RefreshErrorListener(MakeFriendFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showLoadError();
        fragment.adapter.loadMoreFail();
        fragment.refreshLayout.setRefreshing(false);
    }
}
