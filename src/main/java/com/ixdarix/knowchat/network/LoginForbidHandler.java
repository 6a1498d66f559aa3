/*
 * Runs as an ActivityGuard callback when the server forbids a login: saved login details are
 * cleared first, then the fast login screen opens with the failure's error text.
 */
package com.ixdarix.knowchat.network;

import android.content.Context;

import com.ixdarix.knowchat.activity.guard.ActivityGuard;
import com.ixdarix.knowchat.common.manager.WelcomeLoginNavigator;
import com.ixdarix.knowchat.group.login.LoginStateAction;
import com.ixdarix.knowchat.group.login.main.FastLoginActivity;

/**
 * 登录被禁止：清除登录信息，回到快速登录页并显示服务器文本
 */
class LoginForbidHandler implements ActivityGuard.Callback {

    final BaseNetworkListener listener;
    final NetworkError failure;

    LoginForbidHandler(BaseNetworkListener listener, NetworkError failure) {
        this.listener = listener;
        this.failure = failure;
    }

    @Override
    public void call(Context context) {
        WelcomeLoginNavigator.clearLoginDetails();
        LoginStateAction action = new LoginStateAction();
        action.setMessage(failure.getErrorMessage());
        // Type 5 marks this path, distinct from the type 1 that WelcomeActivity's auto-login
        // failure sets.
        action.setType(5);
        FastLoginActivity.start(context, action, true);
    }
}
