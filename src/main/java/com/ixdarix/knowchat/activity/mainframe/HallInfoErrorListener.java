/*
 * Error listener for the hall info request that does nothing, so on failure no message is shown
 * and the stored hall info flag keeps its previous value.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 大厅信息请求失败：不提示，下次收到消息时再请求
 */
class HallInfoErrorListener implements Response.ErrorListener {
    final ProvideFragment fragment;

    HallInfoErrorListener(ProvideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
