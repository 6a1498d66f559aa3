/*
 * Receives the reply to an authorized auto-login request and hands it to WelcomeActivity. Both
 * outcomes are skipped once the activity is finishing.
 */
package com.ixdarix.knowchat.group.welcome;

import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.onpack.AuthorizeUserLoginNewOnPack;
import com.ixdarix.knowchat.network.topack.AuthorizeUserLoginNewToPack;

/**
 * 第三方授权的自动登录应答：成功进入主界面，失败回到快速登录页并提示
 */
class AuthAutoLoginListener extends BaseNetworkListener<AuthorizeUserLoginNewToPack> {
    final WelcomeActivity activity;
    /**
     * The sent request pack is kept so that onAuthorizeLoginSuccess receives both what was sent
     * and what came back.
     */
    final AuthorizeUserLoginNewOnPack onPack;

    AuthAutoLoginListener(WelcomeActivity activity, AuthorizeUserLoginNewOnPack onPack, String requestName) {
        super(AuthorizeUserLoginNewToPack.class, requestName);
        this.activity = activity;
        this.onPack = onPack;
    }

    @Override
    public void onSuccess(AuthorizeUserLoginNewToPack pack) {
        if (!activity.isFinishing()) {
            activity.onAuthorizeLoginSuccess(onPack, pack);
        }
    }

    @Override
    public void onFailure(NetworkError failure) {
        if (!activity.isFinishing()) {
            // Only the failure's message text is passed on.
            activity.onAutoLoginFailed(failure.getMessage());
        }
    }
}
