/*
 * Applies the reply of the WeiXin account query to the withdraw screen, where a result code
 * beginning with "#SUCCESS#" counts as success. A bindStatus of "Have" stores the card number and
 * shows the account, and "None" labels the withdraw type as WeiXin quick withdraw. Any other
 * status, a failed code or an unparseable reply resets the binding state, and the progress
 * indicator is always hidden at the end.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.WeiXinAccountResponse;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * <b>功能描述：</b>微信用户账号信息查询接口请求完成   <br>
 *
 */

class WeiXinAccountQueryListener implements Response.Listener<String> {
    final WeiXinWithdrawActivity activity;

    WeiXinAccountQueryListener(WeiXinWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        this.handleResponse(s);
    }

    public void handleResponse(String responseString) {
        WeiXinAccountResponse response = WeiXinAccountResponse.parse(responseString);
        if (response != null) {
            String resultCode = response.resultCode;
            String resultMessage = StringUtils.nullToEmpty(response.resultMessage);
            if (resultCode.startsWith("#SUCCESS#")) {
                // A code that starts with "#SUCCESS#" but carries a suffix, such as
                // "#SUCCESS#extra", is still treated as success, and its server message is shown
                // as a toast.
                if (!"#SUCCESS#".equals(resultCode)) {
                    ToastUtils.showToast(activity.context, resultMessage);
                }
                if ("Have".equals(response.bindStatus)) {
                    activity.bankCardNo = response.bankCardNo;
                    activity.applyAccountInfo(response.accountName);
                } else {
                    if ("None".equals(response.bindStatus)) {
                        activity.withdrawTypeText.setText("微信快速提现");
                    } else {
                        activity.resetBindingState();
                    }
                }
            } else {
                activity.resetBindingState();
            }
        } else {
            activity.resetBindingState();
        }
        activity.progressView.setVisibility(View.GONE);
    }
}
