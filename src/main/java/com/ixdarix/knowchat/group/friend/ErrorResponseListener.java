/*
 * Volley error callback: when the request fails, every header view is removed from the fragment's
 * list adapter, and the error itself is not inspected.
 */
package com.ixdarix.knowchat.group.friend;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 加载失败
 */
class ErrorResponseListener implements Response.ErrorListener {

    final MakeFriendFragment owner;

    ErrorResponseListener(MakeFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        owner.adapter.removeAllHeaderView();
    }
}
