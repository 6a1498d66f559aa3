/*
 * Applies the withdraw account balance reply to the WeiXin withdraw screen. When the result code
 * begins with "#SUCCESS#", the amount and frozen amount are parsed into the activity's numeric
 * fields and their original strings are shown in the balance views. Other codes toast the server
 * message, and an unparseable reply is reported with code "16_111".
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.BaseEntity;
import com.ixdarix.knowchat.entity.WithdrawAccountResponse;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * <b>功能描述：</b>提现微信查询接口请求完成   <br>
 *
 */

class WithdrawAccountListener implements Response.Listener<String> {
    final WeiXinWithdrawActivity activity;
    final WithdrawAccountResponse accountResult;

    WithdrawAccountListener(WeiXinWithdrawActivity activity,
            WithdrawAccountResponse accountResult) {
        this.activity = activity;
        this.accountResult = accountResult;
    }

    @Override
    public void onResponse(String s) {
        this.handleResponse(s);
    }

    public void handleResponse(String responseString) {

        WithdrawAccountResponse response = WithdrawAccountResponse.parse(responseString);
        if (response != null) {
            String resultCode = response.resultCode;
            String resultMessage = StringUtils.nullToEmpty(response.resultMessage);
            if (resultCode.startsWith("#SUCCESS#")) {
                if (!"#SUCCESS#".equals(resultCode)) {
                    ToastUtils.showToast(activity.context, resultMessage);
                }
                // The numbers and the text come from the same reply fields: parsed values go to
                // activity fields and the raw strings go to the views, so the displayed text keeps
                // the server's format.
                activity.balance = NumberUtils.parseAmount(response.amount);
                activity.frozenAmount = NumberUtils.parseAmount(response.frozenAmount);

                activity.balanceText.setText(response.amount);
                activity.frozenText.setText(response.frozenAmount);
            } else {
                ToastUtils.showToast(activity.context, resultMessage);
            }
        } else {
            BaseEntity.reportError(activity.context, "16_111");
        }
    }
}
