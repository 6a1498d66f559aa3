/*
 * Receives the PhoneLoginToPack reply to a phone-and-password auto-login and hands it to
 * WelcomeActivity. Both outcomes are ignored once the activity is finishing.
 */
package com.ixdarix.knowchat.group.welcome;

import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.topack.PhoneLoginToPack;

/**
 * 手机号密码的自动登录应答：成功进入主界面，失败回到快速登录页并提示
 */
class PhoneAutoLoginListener extends BaseNetworkListener<PhoneLoginToPack> {
    final WelcomeActivity activity;
    /**
     * The password is kept so that onPhoneLoginSuccess receives it together with the reply pack.
     */
    final String password;

    PhoneAutoLoginListener(WelcomeActivity activity, String password, String requestName) {
        super(PhoneLoginToPack.class, requestName);
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onSuccess(PhoneLoginToPack pack) {
        if (!activity.isFinishing()) {
            activity.onPhoneLoginSuccess(password, pack);
        }
    }

    @Override
    public void onFailure(NetworkError failure) {
        // On failure, only the message text is passed to onAutoLoginFailed.
        if (!activity.isFinishing()) {
            activity.onAutoLoginFailed(failure.getMessage());
        }
    }
}
