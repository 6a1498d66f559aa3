package com.ixdarix.knowchat.group.login.main;

import android.os.Bundle;

import com.ixdarix.knowchat.base.mvp.BaseView;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.onpack.AuthorizeUserLoginNewOnPack;
import com.ixdarix.knowchat.network.topack.AuthorizeUserLoginNewToPack;
import com.ixdarix.knowchat.network.topack.PhoneLoginVestToPack;

public interface LoginContract {

    /**
     * Bundles handed to onRegisterSuccess, onAuthLoginSuccess and onPhoneLoginData carry
     * "key_login_type" and the credentials the profile-completion screen logs in with.
     */
    interface LoginView extends BaseView {

        /** 第三方账号的昵称 */
        String getNickname();

        /** 第三方账号的头像地址 */
        String getIconImage();

        /** 第三方账号新注册，需完善资料 */
        void onRegisterSuccess(Bundle data);

        /** 第三方账号资料完整，直接登录 */
        void onLoginSuccess(AuthorizeUserLoginNewOnPack loginPack, AuthorizeUserLoginNewToPack loginToPack);

        /** 第三方账号已注册但资料未完善 */
        void onAuthLoginSuccess(Bundle data);

        void onLoginError(NetworkError error);

        /** 手机号新注册或资料未完善 */
        void onPhoneLoginData(Bundle data);

        /** 手机号资料完整，直接登录 */
        void onPerfectInfoLoginSuccess(String password, PhoneLoginVestToPack toPack);

        void hideProgress();
    }
}
