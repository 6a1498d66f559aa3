/*
 * Parses the phone-bind result for PhoneBindSetPasswordActivity. Any flag starting with
 * "#SUCCESS#" shows the bind-success toast and makes the activity broadcast the bound number and
 * finish. Other flags toast the server message, and an unparseable body is reported. The progress
 * layout is hidden after every branch.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.BaseEntity;
import com.ixdarix.knowchat.entity.BindRequest;
import com.ixdarix.knowchat.entity.BindResultResponse;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * PhoneBindSetPasswordActivity-手机绑定响应监听器
 */
class PhoneBindResponseListener implements Response.Listener<String> {
    private final PhoneBindSetPasswordActivity activity;
    private final BindRequest request;

    PhoneBindResponseListener(PhoneBindSetPasswordActivity activity, BindRequest request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * 手机绑定响应
     */
    @Override
    public void onResponse(String response) {
        handleBindResponse(response);
    }

    /**
     * 处理手机绑定响应
     */
    public void handleBindResponse(String response) {
        final BindResultResponse bindResponse = BindResultResponse.parse(response);
        if (bindResponse != null) {
            final String returnFlag = bindResponse.returnFlag;
            final String message = StringUtils.formatMessage(bindResponse.returnMessage);
            // Success is matched by prefix, so a suffixed success flag binds just like the exact
            // one, with no extra message.
            if (returnFlag.startsWith("#SUCCESS#")) {// 业务请求成功
                ToastUtils.showRes(activity.context, R.string.kc_bind_success);
                // sendBindResultBroadcast also calls finish, so the hide below runs on a finishing
                // activity.
                activity.sendBindResultBroadcast();
            } else {// 业务请求失败
                ToastUtils.show(activity.context, message);
            }
        } else {
            BaseEntity.reportParseError(activity.context, "16_162");
        }
        activity.progressLayout.setVisibility(View.GONE);
    }

}
