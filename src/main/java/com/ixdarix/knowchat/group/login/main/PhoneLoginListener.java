/*
 * Handles the reply to a one-key phone login request, reaching the view through the nested
 * presenter of the PhoneLoginPresenter it holds. Raw text is parsed to record the result under a
 * fixed label. If the reply carries the suspension return flag, its text is shown via showToast. A
 * typed success takes one of three paths. If isRegister is "Yes", the listener saves the member ID
 * and login state and sends a Bundle to onPhoneLoginData. Otherwise a perfect-info flag of "Yes"
 * logs in directly, and anything else sends the same Bundle without saving. Volley errors only
 * hide progress, while logical failures go to onLoginError.
 */
package com.ixdarix.knowchat.group.login.main;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.ixdarix.knowchat.base.mvp.BaseView;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.network.BaseMvpNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.network.topack.PhoneLoginVestToPack;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 一键登录网络回调 - MVP 模式
 */
class PhoneLoginListener extends BaseMvpNetworkListener {

    /**
     * The view is always reached as outerPresenter.presenter.view and null-checked before each
     * call.
     */
    final PhoneLoginPresenter outerPresenter;

    PhoneLoginListener(PhoneLoginPresenter presenter, BaseView view, Class module, String requestName) {
        super(view, module, requestName);
        outerPresenter = presenter;
    }

    @Override
    public void onSuccess(BasicToPack basicToPack) {
        // The cast assumes the reply is a PhoneLoginVestToPack; any other subtype throws
        // ClassCastException.
        handlePhoneLogin((PhoneLoginVestToPack) basicToPack);
    }
    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    @Override
    public void handleResponse(String text) {
        // After the base handling, the text is parsed again for analytics, and a null parse
        // records an empty result flag.
        super.handleResponse(text);
        PhoneLoginVestToPack phoneRegistToPack = PhoneLoginVestToPack.parse(text);
        if (phoneRegistToPack != null) {
            EventTracker.trackLoginRes("闪验", phoneRegistToPack.returnFlag);
            if ("#FAILURE#$SuspendRegistration$".equals(phoneRegistToPack.getReturnFlag())
                    && outerPresenter.presenter.view != null) {
                LoginContract.LoginView view = (LoginContract.LoginView) outerPresenter.presenter.view;
                view.showToast(StringUtils.nullToEmpty(phoneRegistToPack.returnText));
            }
        } else {
            EventTracker.trackLoginRes("闪验", "");
        }
    }

    /** 一键登录成功处理 */
    public void handlePhoneLogin(PhoneLoginVestToPack toPack) {
        // super.onSuccess calls the base implementation rather than this class's override, so
        // there is no recursion.
        super.onSuccess(toPack);
        String perfectInfoFlag = toPack.getPerfectInfoFlag();

        // isRegister is checked first, so it takes priority over the perfect-info flag. Example:
        // isRegister "Yes" with perfectInfoFlag "Yes" takes the Bundle path and saves state; it
        // does not log in directly.
        if ("Yes".equals(toPack.getIsRegister())) {
            Bundle bundle = new Bundle();
            bundle.putString("key_phone_num", toPack.getPhoneNumber());
            bundle.putString("key_password", toPack.getPassword());
            bundle.putString("key_member_id", toPack.getMemberID());
            bundle.putString("key_login_type", "type_shanyan_login");
            // memberId is assigned before saveLoginState, so the save happens with the new ID in
            // place.
            outerPresenter.presenter.memberId = toPack.getMemberID();
            outerPresenter.presenter.saveLoginState();
            if (outerPresenter.presenter.view != null) {
                LoginContract.LoginView view = (LoginContract.LoginView) outerPresenter.presenter.view;
                view.onPhoneLoginData(bundle);
            }
        } else {
            if ("Yes".equals(perfectInfoFlag)) {
                // 已有账号，直接登录
                if (outerPresenter.presenter.view != null) {
                    LoginContract.LoginView view = (LoginContract.LoginView) outerPresenter.presenter.view;
                    view.onPerfectInfoLoginSuccess(toPack.getPassword(), toPack);
                }
            } else {
                // Same keys as the registration branch, but login state is not saved on this path.
                Bundle bundle = new Bundle();
                bundle.putString("key_phone_num", toPack.getPhoneNumber());
                bundle.putString("key_password", toPack.getPassword());
                bundle.putString("key_member_id", toPack.getMemberID());
                bundle.putString("key_login_type", "type_shanyan_login");
                if (outerPresenter.presenter.view != null) {
                    LoginContract.LoginView view = (LoginContract.LoginView) outerPresenter.presenter.view;
                    view.onPhoneLoginData(bundle);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A transport-level error only hides the progress overlay; unlike onFailure, it does not
        // report an error state to the view.
        super.onErrorResponse(error);
        if (outerPresenter.presenter.view != null) {
            LoginContract.LoginView view = (LoginContract.LoginView) outerPresenter.presenter.view;
            view.hideProgress();
        }
    }

    @Override
    public void onFailure(NetworkError networkError) {
        super.onFailure(networkError);
        if (outerPresenter.presenter.view != null) {
            LoginContract.LoginView view = (LoginContract.LoginView) outerPresenter.presenter.view;
            view.onLoginError(networkError);
        }
    }
}
