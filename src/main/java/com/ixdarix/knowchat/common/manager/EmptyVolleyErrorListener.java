/*
 * Volley error listener that drops every failure without logging or retrying.
 */
package com.ixdarix.knowchat.common.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 忽略失败的请求
 */
class EmptyVolleyErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
