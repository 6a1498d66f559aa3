/*
 * ActivityGuard callback posted by BaseNetworkListener for a force-update failure. When called
 * with a context, it starts FastLoginActivity with a LoginStateAction that carries the failure's
 * message and download URL.
 */
package com.ixdarix.knowchat.network;

import android.content.Context;

import com.ixdarix.knowchat.activity.guard.ActivityGuard;
import com.ixdarix.knowchat.group.login.LoginStateAction;
import com.ixdarix.knowchat.group.login.main.FastLoginActivity;

/**
 * 登录重定向
 */
class LoginRedirectHandler implements ActivityGuard.Callback {

    final BaseNetworkListener listener;
    final NetworkError failure;

    LoginRedirectHandler(BaseNetworkListener listener, NetworkError failure) {
        this.listener = listener;
        this.failure = failure;
    }

    @Override
    public void call(Context context) {
        LoginStateAction action = new LoginStateAction();
        action.setMessage(failure.getErrorMessage());
        action.setType(4);
        action.setDownloadUrl(failure.getDownloadUrl());
        FastLoginActivity.start(context, action, true);
    }
}
