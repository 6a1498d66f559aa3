/*
 * Receives the PhoneLoginVestToPack reply to an auto-login request and hands it to
 * WelcomeActivity. Both outcomes are ignored once the activity is finishing.
 */
package com.ixdarix.knowchat.group.welcome;

import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.topack.PhoneLoginVestToPack;

/**
 * 一键登录/验证码登录的自动登录应答：成功进入主界面，失败回到快速登录页并提示
 */
class PasswordAutoLoginListener extends BaseNetworkListener<PhoneLoginVestToPack> {
    final WelcomeActivity activity;
    /**
     * The password that was sent is kept so that onPasswordLoginSuccess receives it together with
     * the reply pack.
     */
    final String password;

    PasswordAutoLoginListener(WelcomeActivity activity, String password, String requestName) {
        super(PhoneLoginVestToPack.class, requestName);
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onSuccess(PhoneLoginVestToPack pack) {
        if (!activity.isFinishing()) {
            activity.onPasswordLoginSuccess(password, pack);
        }
    }

    @Override
    public void onFailure(NetworkError failure) {
        if (!activity.isFinishing()) {
            activity.onAutoLoginFailed(failure.getMessage());
        }
    }
}
