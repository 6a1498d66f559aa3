/*
 * Relays third-party authorization events from AuthHelper to AccountBindActivity. Start shows the
 * activity's progress layout, while end and cancel hide it. An error becomes a platform-specific
 * toast, and success hands the platform, open id, nickname and extra map to the activity's bind
 * request. The callback keeps no state beyond the activity reference.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.view.View;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.guard.AuthHelper;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.util.Map;

/**
 * 账户绑定认证监听器
 */
class AccountBindAuthCallback implements AuthHelper.AuthStateListener {
    final AccountBindActivity activity;

    AccountBindAuthCallback(AccountBindActivity activity) {
        this.activity = activity;
    }

    /**
     * 授权开始---显示进度
     */
    @Override
    public void onAuthStart() {
        activity.progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 授权结束---隐藏进度
     */
    @Override
    public void onAuthEnd() {
        activity.progressLayout.setVisibility(View.GONE);
    }

    /**
     * 授权出错---用于提示用户
     *
     * @param errorMessage 错误原因
     * @param throwable    错误抛出
     */
    @Override
    public void onAuthError(String platform, String errorMessage, Throwable throwable) {
        // The throwable text is appended after a colon. For example, the message "denied" with a
        // message-less IOException becomes "denied:java.io.IOException". A null throwable leaves
        // the message unchanged.
        if (throwable != null) {
            errorMessage += ":" + throwable.toString();
        }
        // Only the two platform names checked here produce a toast; any other platform value goes
        // straight to the runnable below.
        if ("QQ".equals(platform)) {
            String strings = activity.getString(R.string.kc_qq_auth_fail) + errorMessage;
            ToastUtils.show(activity.context, strings);
        } else if ("WeChat".equals(platform)) {
            String strings = activity.getString(R.string.kc_weixin_auth_fail) + errorMessage;
            ToastUtils.show(activity.context, strings);
        }
        // Follow-up work is posted to the UI thread through AuthErrorRunnable, which is given this
        // callback.
        activity.runOnUiThread(new AuthErrorRunnable(this));
    }

    /**
     * 授权用户
     *
     * @param platform     授权平台
     * @param openId       用户客户端编号
     * @param nickname     用户昵称
     * @param otherCodeMap 用户信息集合
     */
    @Override
    public void onAuthSuccess(String platform, String openId, String nickname, Map<String, String> otherCodeMap) {
        // Success leaves the progress layout as it is and delegates the bind request to the
        // activity.
        activity.requestThirdPartyBind(platform, openId, nickname, otherCodeMap);
    }

    /**
     * 授权过程中取消
     */
    @Override
    public void onAuthCancel() {
        activity.progressLayout.setVisibility(View.GONE);
    }

}
