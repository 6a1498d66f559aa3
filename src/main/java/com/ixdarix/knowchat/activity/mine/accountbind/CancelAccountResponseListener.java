/*
 * Parses the account-cancellation response and records the outcome with EventTracker. On success
 * it dismisses the nickname dialog that NicknameClickListener opened. On failure it maps three
 * exact flags to fixed toasts. Any other failure flag shows nothing, and a null parse result is
 * ignored without a message.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.network.topack.PersonAccountancellationToPack;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 注销账户响应监听器
 */
class CancelAccountResponseListener implements Response.Listener<String> {
    final AccountBindActivity activity;

    CancelAccountResponseListener(AccountBindActivity activity) {
        this.activity = activity;
    }

    /**
     * 账号注销响应
     */
    @Override
    public void onResponse(String result) {
        handleCancelResponse(result);
    }

    /**
     * 处理账号注销响应
     */
    public void handleCancelResponse(String result) {
        new PersonAccountancellationToPack();
        PersonAccountancellationToPack cancellationToPack = PersonAccountancellationToPack.parse(result);// 处理响应
        if (cancellationToPack != null) {// 响应解析成功
            if (cancellationToPack.success()) {// 业务请求成功
                EventTracker.trackCancellation(true);
                // The dialog field is set in NicknameClickListener.onClick, so success closes the
                // most recently opened nickname dialog.
                activity.nicknameDialog.dismiss();
            } else {// 业务请求失败
                EventTracker.trackCancellation(false);
                // 根据失败标志提示
                if ("#FAILURE#$System_Error$".equals(cancellationToPack.returnFlag)) {
                    ToastUtils.show(activity.context, "系统错误");
                } else if ("#FAILURE#$Logoutfailure$".equals(cancellationToPack.returnFlag)) {
                    ToastUtils.show(activity.context, "账号注销失败");
                } else if ("#FAILURE#$MatchingError$".equals(cancellationToPack.returnFlag)) {
                    ToastUtils.show(activity.context, "昵称不匹配，请重新输入");
                }
            }
        }
    }
}
