/*
 * Parses the account-bind response into the activity's bindResponse field and, on a success flag,
 * refreshes the phone, QQ and WeChat bind rows from it. A failure flag shows only the server
 * message, and an unparseable body is reported through BaseEntity. The progress layout is hidden
 * at the end of every path.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.AccountBindInfo;
import com.ixdarix.knowchat.entity.AccountBindResponse;
import com.ixdarix.knowchat.entity.BaseEntity;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 绑定-账号更新响应监听器
 */
class AccountBindResponseListener implements Response.Listener<String> {
    private final AccountBindActivity activity;
    private final AccountBindInfo request;

    AccountBindResponseListener(AccountBindActivity activity, AccountBindInfo request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * 账号更新响应
     */
    @Override
    public void onResponse(String response) {
        handleBindResponse(response);
    }

    /**
     * 处理账号更新响应
     */
    public void handleBindResponse(String response) {
        // The parsed result is stored on the activity rather than in a local, so other activity
        // code can read it after this callback.
        activity.bindResponse = AccountBindResponse.parse(response);
        if (activity.bindResponse != null) {
            final String returnFlag = activity.bindResponse.returnFlag;
            final String message = StringUtils.formatMessage(activity.bindResponse.returnMessage);
            // Success is tested by prefix, so a flag such as "#SUCCESS#$Note$" still refreshes the
            // rows but first toasts the message.
            if (returnFlag.startsWith("#SUCCESS#")) {// 业务请求成功
                if (!returnFlag.equals("#SUCCESS#")) {// 含额外的提示
                    ToastUtils.show(activity.context, message);
                }
                // The phone row passes the number as both id and display text. Each of these calls
                // passes false first, unlike ThirdPartyBindResponseListener, which passes true.
                activity.refreshBindState(false, "PhoneNumber", activity.bindResponse.phoneNumber, activity.bindResponse.phoneNumber);
                activity.refreshBindState(false, "QQ", activity.bindResponse.qqOpenId, activity.bindResponse.qqNickname);
                activity.refreshBindState(false, "WeChat", activity.bindResponse.weChatOpenId, activity.bindResponse.weChatNickname);
            } else {// 业务请求失败
                ToastUtils.show(activity.context, message);
            }
        } else {
            BaseEntity.reportParseError(activity.context, "16_135");
        }
        activity.progressLayout.setVisibility(View.GONE);
    }

}
