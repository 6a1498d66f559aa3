/*
 * Handles the reply to a third-party registration request. Raw text is parsed to record the
 * registration result against the request's user type. A reply flagged
 * #FAILURE#$SuspendRegistration$ also shows its text through the view's showToast. On typed
 * success, the listener clears the login cache, identifies the user to SensorsDataAPI by member
 * ID, and stores that ID on the presenter before saving login state. It then sends the view a
 * Bundle made of the request's account fields, the view's icon and the new member ID. Failures are
 * forwarded to onLoginError.
 */
package com.ixdarix.knowchat.group.login.main;

import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.ixdarix.knowchat.base.mvp.BaseView;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.LoginCacheManager;
import com.ixdarix.knowchat.network.BaseMvpNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.onpack.AuthorizeUserRegisterNewOnPack;
import com.ixdarix.knowchat.network.topack.AuthorizeUserRegisterNewToPack;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 第三方注册网络回调 - MVP 模式
 */
class AuthRegisterListener extends BaseMvpNetworkListener {
    final LoginPresenter presenter;
    /**
     * The registration request as sent. It provides the user ID, type, union ID and nickname for
     * the result Bundle, while the reply contributes only the member ID.
     */
    final AuthorizeUserRegisterNewOnPack registerPack;

    AuthRegisterListener(LoginPresenter presenter, BaseView view, Class module, String requestName,
                         AuthorizeUserRegisterNewOnPack registerPack) {
        super(view, module, requestName);
        this.presenter = presenter;
        this.registerPack = registerPack;
    }

    @Override
    public boolean shouldShowError() {
        return false;
    }

    @Override
    public boolean shouldInterceptErrors() {
        return false;
    }

    @Override
    public void onSuccess(BasicToPack basicToPack) {
        // The cast assumes the reply is an AuthorizeUserRegisterNewToPack; any other subtype
        // throws ClassCastException.
        handleRegisterSuccess((AuthorizeUserRegisterNewToPack) basicToPack);
    }
    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    @Override
    public void handleResponse(String text) {
        super.handleResponse(text);
        AuthorizeUserRegisterNewToPack toPack = AuthorizeUserRegisterNewToPack.parse(text);
        if (toPack != null) {
            EventTracker.trackRegisterRes(registerPack.getUserType(),toPack.returnFlag);
            // The suspension flag is handled on the raw response so that its message reaches the
            // user, with returnText passed through StringUtils.nullToEmpty before display; the
            // check also needs an attached view.
            if ("#FAILURE#$SuspendRegistration$".equals(toPack.getReturnFlag()) && presenter.view != null) {
                LoginContract.LoginView view = (LoginContract.LoginView) presenter.view;
                view.showToast(StringUtils.nullToEmpty(toPack.returnText));
            }
        }else {
            EventTracker.trackRegisterRes(registerPack.getUserType(),"");
        }
    }

    /** 注册成功处理 */
    public void handleRegisterSuccess(AuthorizeUserRegisterNewToPack toPack) {
        // super.onSuccess calls the base implementation rather than this class's override, so
        // there is no recursion.
        super.onSuccess(toPack);
        // The cached login data is cleared before the analytics identity switches to the new
        // member ID.
        LoginCacheManager.clearLoginCache();
        SensorsDataAPI.sharedInstance().login(toPack.getMemberID());

        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", registerPack.getUserID());
        bundle.putString("key_user_type", registerPack.getUserType());
        bundle.putString("key_union_id", registerPack.getUnionID());
        bundle.putString("key_nickname", registerPack.getNickName());
        if (presenter.view != null) {
            LoginContract.LoginView view = (LoginContract.LoginView) presenter.view;
            bundle.putString("key_icon_image", view.getIconImage());
        }
        bundle.putString("key_member_id", toPack.getMemberID());
        // type_auth_regist marks this Bundle as coming from registration, distinct from
        // type_auth_login in AuthLoginListener.
        bundle.putString("key_login_type", "type_auth_regist");
        // The presenter's memberId is assigned before saveLoginState is called, so the save
        // happens with the new ID already in place.
        presenter.memberId = toPack.getMemberID();
        presenter.saveLoginState();


        if (presenter.view != null) {
            LoginContract.LoginView view = (LoginContract.LoginView) presenter.view;
            view.onRegisterSuccess(bundle);
        }
    }

    @Override
    public void onFailure(NetworkError networkError) {
        super.onFailure(networkError);
        if (presenter.view != null) {
            LoginContract.LoginView view = (LoginContract.LoginView) presenter.view;
            view.onLoginError(networkError);
        }
    }
}
