/*
 * Handles the reply of the WeiXin account bind request. This listener holds the card number and
 * account name the request was sent with. When the result code begins with "#SUCCESS#", they are
 * copied into the withdraw activity and a success toast is shown; other codes toast the server
 * message, and an unparseable reply is reported with code "16_157". The progress indicator is
 * hidden in every case.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.BaseEntity;
import com.ixdarix.knowchat.entity.WeiXinBindRequest;
import com.ixdarix.knowchat.entity.WeiXinBindResponse;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * <b>功能描述：</b>微信账号绑定接口请求完成   <br>
 *
 */

class WeiXinBindListener implements Response.Listener<String> {
    final WeiXinWithdrawActivity activity;
    final String bankCardNo;
    final String accountName;
    final WeiXinBindRequest bindRequest;

    WeiXinBindListener(WeiXinWithdrawActivity activity, String bankCardNo, String accountName,
            WeiXinBindRequest bindRequest) {
        this.activity = activity;
        this.bankCardNo = bankCardNo;
        this.accountName = accountName;
        this.bindRequest = bindRequest;
    }

    @Override
    public void onResponse(String s) {
        this.handleResponse(s);
    }

    public void handleResponse(String responseString) {
        WeiXinBindResponse response = WeiXinBindResponse.parse(responseString);
        if (response != null) {
            String resultCode = response.resultCode;
            String resultMessage = StringUtils.nullToEmpty(response.resultMessage);
            if (resultCode.startsWith("#SUCCESS#")) {
                if (!"#SUCCESS#".equals(resultCode)) {
                    ToastUtils.showToast(activity.context, resultMessage);
                }

                // The activity's fields come from the values captured when the request was sent,
                // not from the reply, so the reply only has to confirm the bind.
                activity.bankCardNo = this.bankCardNo;
                activity.applyAccountInfo(this.accountName);
                ToastUtils.showToast(activity.context, "绑定成功！");
            } else {
                ToastUtils.showToast(activity.context, resultMessage);
            }
        } else {
            BaseEntity.reportError(activity.context, "16_157");
        }
        activity.progressView.setVisibility(View.GONE);
    }
}
