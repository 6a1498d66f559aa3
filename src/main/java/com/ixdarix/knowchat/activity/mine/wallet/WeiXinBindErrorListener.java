/*
 * Handles a network failure of the WeiXin account bind request. It reports the error with code
 * "16_157", the same code the bind listener uses for an unparseable reply, and hides the progress
 * indicator; the stored bind request is not read here.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.entity.BaseEntity;
import com.ixdarix.knowchat.entity.WeiXinBindRequest;

/**
 * <b>功能描述：</b>微信账号绑定接口请求失败   <br>
 *
 */

class WeiXinBindErrorListener implements Response.ErrorListener {
    final WeiXinWithdrawActivity activity;
    final WeiXinBindRequest bindRequest;

    WeiXinBindErrorListener(WeiXinWithdrawActivity activity, WeiXinBindRequest bindRequest) {
        this.activity = activity;
        this.bindRequest = bindRequest;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BaseEntity.reportError(activity.context, "16_157", error);
        activity.progressView.setVisibility(View.GONE);
    }
}
