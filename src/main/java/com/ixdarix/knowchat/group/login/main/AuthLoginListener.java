/*
 * Handles the network reply to a third-party login request on behalf of LoginPresenter's view.
 * Each raw text response is first parsed only to record the login result with EventTracker, tagged
 * with the request's user type. The typed success then branches on the perfect-info flag. A "Yes"
 * hands the original login pack and reply straight to the view. Otherwise a Bundle is built from
 * the earlier user-exist reply, the view's nickname and icon, and the member ID. Failures are
 * forwarded to the view's onLoginError, and every view call is skipped while presenter.view is
 * null.
 */
package com.ixdarix.knowchat.group.login.main;

import android.os.Bundle;

import com.ixdarix.knowchat.base.mvp.BaseView;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.network.BaseMvpNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.onpack.AuthorizeUserExistNewOnPack;
import com.ixdarix.knowchat.network.onpack.AuthorizeUserLoginNewOnPack;
import com.ixdarix.knowchat.network.topack.AuthorizeUserLoginNewToPack;
import com.ixdarix.knowchat.network.topack.BasicToPack;

/**
 * 第三方登录网络回调 - MVP 模式
 */
class AuthLoginListener extends BaseMvpNetworkListener {
    /**
     * Reply of the earlier user-exist check. It supplies the user ID, union ID and user type for
     * the Bundle sent when the profile is not complete.
     */
    final AuthorizeUserExistNewOnPack existPack;
    final LoginPresenter presenter;
    /**
     * The login request as sent. Its user type tags the tracking events, and it is passed back to
     * the view on a direct login.
     */
    final AuthorizeUserLoginNewOnPack loginPack;

    AuthLoginListener(LoginPresenter presenter, BaseView view, Class module, String requestName,
                      AuthorizeUserLoginNewOnPack loginPack, AuthorizeUserExistNewOnPack existPack) {
        super(view, module, requestName);
        this.presenter = presenter;
        this.loginPack = loginPack;
        this.existPack = existPack;
    }

    /**
     * Both error hooks answer false; in this class, error reporting is the view's onLoginError,
     * reached from onFailure.
     */
    @Override
    public boolean shouldShowError() {
        return false;
    }

    @Override
    public boolean shouldInterceptErrors() {
        return false;
    }

    @Override
    public boolean hasCachedData() {
        return true;
    }
    @Override
    public void onSuccess(BasicToPack basicToPack) {
        // The cast assumes the reply object is an AuthorizeUserLoginNewToPack; any other subtype
        // throws ClassCastException.
        handleLoginSuccess((AuthorizeUserLoginNewToPack) basicToPack);
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    @Override
    public void handleResponse(String text) {
        // After the base handling, the text is parsed again purely for analytics. A null parse
        // still records an empty result flag rather than skipping the event.
        super.handleResponse(text);
        AuthorizeUserLoginNewToPack loginToPack = AuthorizeUserLoginNewToPack.parse(text);
        if (loginToPack != null) {
            EventTracker.trackLoginRes(loginPack.getUserType(),loginToPack.returnFlag);
        }else {
            EventTracker.trackLoginRes(loginPack.getUserType(),"");
        }

    }

    /** 登录成功处理 */
    public void handleLoginSuccess(AuthorizeUserLoginNewToPack toPack) {
        // super.onSuccess runs the base implementation only, so it cannot re-enter this class's
        // onSuccess override and loop back here.
        super.onSuccess(toPack);
        // Only the exact string "Yes" takes the direct-login branch; null or any other value
        // builds the Bundle instead.
        if ("Yes".equals(toPack.getPerfectInfoFlag())) {
            if (presenter.view != null) {
                LoginContract.LoginView view = (LoginContract.LoginView) presenter.view;
                view.onLoginSuccess(loginPack, toPack);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("key_user_id", existPack.getUserID());
            bundle.putString("key_union_id", existPack.getUnionID());
            // Nickname and icon are read from the view, and those two keys are left out of the
            // Bundle when no view is attached.
            if (presenter.view != null) {
                LoginContract.LoginView view = (LoginContract.LoginView) presenter.view;
                bundle.putString("key_nickname", view.getNickname());
                bundle.putString("key_icon_image", view.getIconImage());
            }
            bundle.putString("key_member_id", toPack.getMemberID());
            bundle.putString("key_user_type", existPack.getUserType());
            // type_auth_login marks this Bundle as coming from the login path, as opposed to
            // type_auth_regist set by AuthRegisterListener.
            bundle.putString("key_login_type", "type_auth_login");
            if (presenter.view != null) {
                LoginContract.LoginView view = (LoginContract.LoginView) presenter.view;
                view.onAuthLoginSuccess(bundle);
                // hideLoading is called only on this branch; the direct-login branch leaves the
                // loading state to the view.
                view.hideLoading();
            }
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
