/*
 * Parses the phone-bind result for AuthCodeActivity. A flag starting with "#SUCCESS#" shows the
 * bind-success toast and calls onBindSuccess. When the REGISTER_BIND preference is set, it first
 * saves the activity's country code and phone number to preferences. Other flags toast the server
 * message, and an unparseable body is reported. The progress layout is hidden last on every path.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.BaseEntity;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * AuthCodeActivity-手机绑定响应监听者
 */
class AuthCodeBindResponseListener implements Response.Listener<String> {
    private final AuthCodeActivity activity;
    private final com.ixdarix.knowchat.entity.BindRequest request;

    AuthCodeBindResponseListener(AuthCodeActivity activity, com.ixdarix.knowchat.entity.BindRequest request) {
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
        final com.ixdarix.knowchat.entity.BindResultResponse bindResponse = com.ixdarix.knowchat.entity.BindResultResponse
                .parse(response);
        if (bindResponse != null) {
            final String returnFlag = bindResponse.returnFlag;
            final String message = StringUtils.formatMessage(bindResponse.returnMessage);
            if (returnFlag.startsWith("#SUCCESS#")) {// 业务请求成功
                ToastUtils.showRes(activity.context, R.string.kc_bind_success);
                // When REGISTER_BIND is false, the stored country code and phone number are left
                // as they were.
                final boolean isRegisterBind = PreferenceHelper.getBoolean(PreferenceKeys.REGISTER_BIND);
                if (isRegisterBind) {
                    PreferenceHelper.saveString(PreferenceKeys.COUNTRY_CODE, activity.countryCode);
                    PreferenceHelper.putString(PreferenceKeys.PHONE_NUMBER, activity.phoneNumber);
                }
                // onBindSuccess runs before the progress layout is hidden below.
                activity.onBindSuccess();
            } else {// 业务请求失败
                ToastUtils.show(activity.context, message);
            }
        } else {
            BaseEntity.reportParseError(activity.context, "16_162");
        }
        activity.progressLayout.setVisibility(View.GONE);
    }

}
