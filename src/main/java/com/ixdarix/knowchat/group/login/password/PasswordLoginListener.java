/*
 * Volley response listener for the phone-and-password request. BaseNetworkListener parses the
 * reply into a PhoneLoginToPack, and this class forwards success or failure to the owning
 * activity. Both are dropped once the activity is finishing.
 */
package com.ixdarix.knowchat.group.login.password;

import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.topack.PhoneLoginToPack;

/**
 * 手机号密码登录的应答
 */
class PasswordLoginListener extends BaseNetworkListener<PhoneLoginToPack> {
    final PasswordLoginActivity activity;

    PasswordLoginListener(PasswordLoginActivity activity, Class<PhoneLoginToPack> packClass, String requestName) {
        super(packClass, requestName);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PhoneLoginToPack pack) {
        // Skips UI work after finish(), for example when back is pressed while the request is in
        // flight.
        if (!activity.isFinishing()) {
            activity.onLoginSuccess(pack);
        }
    }

    /** 密码错误等：ReturnText 原样提示 */
    @Override
    public void onFailure(NetworkError failure) {
        if (!activity.isFinishing()) {
            activity.onLoginFailure(failure);
        }
    }
}
