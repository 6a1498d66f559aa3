/*
 * Parses the third-party bind result for AccountBindActivity. On success it updates the activity's
 * bound account and refreshes that platform's row, using the platform, open id and nickname
 * returned in the response. An exact "#SUCCESS#" flag gives a platform-specific toast, while a
 * suffixed flag shows the server message. Failures toast the message, unparseable bodies are
 * reported, and progress is hidden on every path.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.BaseEntity;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * AccountBindActivity-第三方绑定响应监听器
 */
class ThirdPartyBindResponseListener implements Response.Listener<String> {
    final AccountBindActivity activity;

    private final com.ixdarix.knowchat.entity.BindRequest request;

    ThirdPartyBindResponseListener(AccountBindActivity activity, com.ixdarix.knowchat.entity.BindRequest request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * 第三方绑定响应
     */
    @Override
    public void onResponse(String response) {
        handleThirdPartyBindResponse(response);
    }

    /**
     * 处理第三方绑定响应
     */
    public void handleThirdPartyBindResponse(String response) {
        final com.ixdarix.knowchat.entity.BindResultResponse bindResponse = com.ixdarix.knowchat.entity.BindResultResponse.parse(response);
        if (bindResponse != null) {
            final String returnFlag = bindResponse.returnFlag;
            final String message = StringUtils.formatMessage(bindResponse.returnMessage);
            if (returnFlag.startsWith("#SUCCESS#")) {// 业务请求成功
                if (returnFlag.equals("#SUCCESS#")) {
                    // The toast is chosen from the platform of the request that was sent, while
                    // the updates below use the platform echoed in the response. An exact success
                    // for any other platform shows no toast.
                    if ("QQ".equals(request.platform)) {
                        ToastUtils.showRes(activity.context, R.string.kc_qq_bind_success);
                    } else if ("WeChat".equals(request.platform)) {
                        ToastUtils.showRes(activity.context, R.string.kc_weixin_bind_success);
                    }
                } else {
                    ToastUtils.show(activity.context, message);
                }
                // The stored account is updated before the row is refreshed, both from the
                // response's platform and open id.
                activity.updateBindAccount(bindResponse.platform, bindResponse.openId);
                // Passes true first, where AccountBindResponseListener passes false for its
                // refresh of all three rows.
                activity.refreshBindState(true, bindResponse.platform, bindResponse.openId, bindResponse.nickname);
            } else {// 业务请求失败
                ToastUtils.show(activity.context, message);
            }
        } else {
            BaseEntity.reportParseError(activity.context, "16_162");
        }
        activity.progressLayout.setVisibility(View.GONE);
    }

}
