/*
 * Handles the reply to a request that sends a verification code to the given phone number. Success
 * either starts the activity's countdown for that phone or just hides progress. A failure flag
 * hides progress, resets the countdown and shows the server message, either through
 * showSpecialError or as a toast. An unparseable body is reported through BaseEntity. The progress
 * layout is hidden inside each branch rather than once at the end, and the countdown branch does
 * not hide it here.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.BaseEntity;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 验证码响应监听者
 */
class AuthCodeResponseListener implements Response.Listener<String> {
    private final AuthCodeActivity activity;
    /**
     * The number the code was requested for; it is handed to startCountdown on exact success.
     */
    private final String phone;
    private final com.ixdarix.knowchat.entity.authcode.AuthCodeRequest request;

    AuthCodeResponseListener(AuthCodeActivity activity, String phone, com.ixdarix.knowchat.entity.authcode.AuthCodeRequest
            request) {
        this.activity = activity;
        this.phone = phone;
        this.request = request;
    }

    /**
     * 发送验证码响应
     */
    @Override
    public void onResponse(String response) {
        handleAuthCodeResponse(response);
    }

    /**
     * 处理发送验证码响应
     */
    public void handleAuthCodeResponse(String response) {
        final com.ixdarix.knowchat.entity.authcode.AuthCodeResponse authCodeResponse = com.ixdarix.knowchat.entity.authcode.AuthCodeResponse.parse
                (response);
        if (authCodeResponse != null) {
            final String returnFlag = authCodeResponse.returnFlag;
            final String message = StringUtils.formatMessage(authCodeResponse.returnMessage);
            // Only an exact "#SUCCESS#" starts the countdown. A flag with a suffix only hides the
            // progress ring here.
            if (returnFlag.startsWith("#SUCCESS#")) {// 业务请求成功
                if ("#SUCCESS#"
                        .equals(returnFlag)) {
                    activity.startCountdown(phone);
                } else {
                    activity.progressLayout.setVisibility(View.GONE);
                }
            } else {// 业务请求失败
                activity.progressLayout.setVisibility(View.GONE);
                // The countdown is reset on every failure flag, before any message is shown.
                activity.resetCountdown();
                // Only this exact flag goes to showSpecialError. The normal flag and any
                // unrecognised failure flag both end in the same toast.
                if ("#FAILURE#$AuthCode_Error_Special$".equals(returnFlag)) {
                    activity.showSpecialError(message);
                } else if ("#FAILURE#$AuthCode_Error_Normal$".equals(returnFlag)) {
                    ToastUtils.show(activity.context, message);
                } else {
                    ToastUtils.show(activity.context, message);
                }
                activity.progressLayout.setVisibility(View.GONE);
            }
        } else {
            // A null parse result uses the same code that AuthCodeErrorListener reports for
            // transport errors.
            BaseEntity.reportParseError(activity.context, "11_116");
            activity.progressLayout.setVisibility(View.GONE);
        }
    }

}
