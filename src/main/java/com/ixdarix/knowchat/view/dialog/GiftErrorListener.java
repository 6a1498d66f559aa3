/*
 * Volley error callback for newcomer gift requests. It keeps a reference to the dialog activity
 * but does nothing on failure, so a network error gives no toast and changes no state.
 */
package com.ixdarix.knowchat.view.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 新人礼包请求错误监听器
 */
class GiftErrorListener implements Response.ErrorListener {

    final NewPersonGiftDialogAct activity;

    GiftErrorListener(NewPersonGiftDialogAct activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Request encountered error, ignored
    }
}
