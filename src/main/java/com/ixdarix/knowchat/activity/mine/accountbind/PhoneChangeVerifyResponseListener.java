/*
 * Parses the result of checking the current password before changing the bound phone. Success
 * opens PhoneBindActivity, first toasting the server message if the flag has a suffix. One exact
 * failure flag goes to showSpecialError, and other failures toast the message. An unparseable body
 * is reported, and the progress layout is hidden after every branch.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.BaseEntity;
import com.ixdarix.knowchat.entity.PhoneNumberPasswordCheck;
import com.ixdarix.knowchat.entity.PhoneChangeVerifyResponse;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 手机号-更换密码校验响应监听器
 */
class PhoneChangeVerifyResponseListener implements Response.Listener<String> {
    private final PhoneChangeVerifyPasswordActivity activity;

    private final PhoneNumberPasswordCheck request;

    PhoneChangeVerifyResponseListener(PhoneChangeVerifyPasswordActivity activity, PhoneNumberPasswordCheck request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * 更换密码校验响应
     */
    @Override
    public void onResponse(String response) {
        handleVerifyResponse(response);
    }

    /**
     * 处理更换密码校验响应
     */
    public void handleVerifyResponse(String response) {
        final PhoneChangeVerifyResponse verifyResponse = PhoneChangeVerifyResponse.parse(response);
        if (verifyResponse != null) {
            final String returnFlag = verifyResponse.returnFlag;
            final String message = StringUtils.formatMessage(verifyResponse.returnMessage);
            if (returnFlag.startsWith("#SUCCESS#")) {// 业务请求成功
                if (!returnFlag.equals("#SUCCESS#")) {// 含额外的提示
                    ToastUtils.show(activity.context, message);
                }
                final Intent intent = new Intent(activity.context, PhoneBindActivity.class);
                // The ChangeBind value is passed under FromPage. This activity is not finished, so
                // it stays on the back stack beneath the new screen.
                intent.putExtra("FromPage", "ChangeBind");
                activity.startActivity(intent);
            } else {// 业务请求失败
                // Only this exact flag uses the activity's special error display; every other
                // failure flag becomes a plain toast.
                if ("#FAILURE#$PassWord_WrongThree$".equals(returnFlag)) {
                    activity.showSpecialError(message);
                } else {
                    ToastUtils.show(activity.context, message);
                }
            }
        } else {
            BaseEntity.reportParseError(activity.context, "16_153");
        }
        activity.progressLayout.setVisibility(View.GONE);
    }

}
