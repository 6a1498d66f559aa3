/*
 * Handles the text reply to the account-exists query. If the presenter is still alive, it parses
 * the reply and either reports an error to the view or continues on the presenter with
 * loginAuthorized or registerAuthorized. The query pack and nickname are kept so the next request
 * can reuse the same ids.
 */
package com.ixdarix.knowchat.group.login.main;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.network.ErrorCodes;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.ResponseConverter;
import com.ixdarix.knowchat.network.onpack.AuthorizeUserExistNewOnPack;
import com.ixdarix.knowchat.network.topack.AuthorizeUserExistNewToPack;

/**
 * 第三方账号是否已注册：IsExist 为 "Yes" 时登录，否则注册
 */
class AuthExistListener extends TextResponseListener {

    final AuthorizeUserExistNewOnPack existPack;
    final String nickname;

    AuthExistListener(LoginPresenter presenter, AuthorizeUserExistNewOnPack existPack, String nickname) {
        super(presenter);
        this.existPack = existPack;
        this.nickname = nickname;
    }

    @Override
    public void onTextResponse(String response) {
        if (presenter.isDestroyed()) {
            return;
        }
        AuthorizeUserExistNewToPack toPack = AuthorizeUserExistNewToPack.parse(response);
        if (toPack == null) {
            NetworkError error = new NetworkError();
            error.setErrorCode(ErrorCodes.NETWORK_ERROR);
            error.setErrorMessage(MyApplication.getInstance().getString(R.string.kc_response_server_busy));
            onError(error);
        } else if (!toPack.success()) {
            onError(ResponseConverter.convert(toPack));
        } else if ("Yes".equals(toPack.getIsExist())) {
            presenter.loginAuthorized(existPack);
        } else {
            presenter.registerAuthorized(existPack, nickname);
        }
    }

    /**
     * Both error branches end here: loading is hidden and the error goes to onLoginError, unless
     * the view is already gone.
     */
    private void onError(NetworkError error) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onLoginError(error);
        }
    }
}
