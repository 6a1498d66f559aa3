/*
 * Receives the WeiXin authorization callbacks used for binding a withdraw account. Start shows the
 * progress indicator and cancel hides it, while an error toasts the code and cause and runs a
 * cleanup runnable on the UI thread. Completion requires unionid, openid and name to all be
 * non-blank before asking the activity to bind them, and then always ends the auth flow.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.util.Map;

/**
 * <b>功能描述：</b>微信授权回调   <br>
 *
 */
class WeiXinAuthListener implements UMAuthListener {
    final WeiXinWithdrawActivity activity;

    WeiXinAuthListener(WeiXinWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        activity.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // The numeric code is appended directly, so code 2 with an exception gives a message
        // ending in "2:" followed by the exception's toString.
        String message = "微信授权失败，请重新授权" + i;
        if (throwable != null) {
            message = message + ":" + throwable.toString();
        }
        ToastUtils.showToast(activity.context, message);
        // runOnUiThread runs the runnable at once when already on the main thread and posts it
        // otherwise.
        activity.runOnUiThread(new WithdrawAuthErrorRunnable(this));
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        activity.progressView.setVisibility(View.GONE);
        if (map != null) {
            String unionid = map.get("unionid");
            String openid = map.get("openid");
            String accountName = map.get("name");
            if (StringUtils.isAnyBlank(unionid, openid, accountName)) {
                ToastUtils.showToast(activity.context, "微信授权失败，请重新授权");
            } else {
                activity.bindWeiXinAccount(unionid, openid, accountName);
            }
        } else {
            ToastUtils.showToast(activity.context, "微信授权失败，请重新授权");
        }
        activity.finishAuthFlow();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        activity.progressView.setVisibility(View.GONE);
    }
}
