/*
 * Looks up invitation details during third-party registration and then resumes registration in
 * every case. On success, the returned invitation code is written into the pending registration
 * pack before LoginPresenter.continueRegister is called. On failure, the pack is passed on
 * unchanged, so a failed lookup does not stop registration.
 */
package com.ixdarix.knowchat.group.login.main;

import com.ixdarix.knowchat.base.mvp.BaseView;
import com.ixdarix.knowchat.network.BaseMvpNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.onpack.AuthorizeUserRegisterNewOnPack;
import com.ixdarix.knowchat.network.topack.InvitationDetailQueryToPack;

/**
 * 邀请码详情网络回调 - MVP 模式
 */
class InvitationDetailListener extends BaseMvpNetworkListener<InvitationDetailQueryToPack> {
    final LoginPresenter presenter;
    /**
     * The pending registration request. It is changed only by setting the invitation code, and it
     * is then handed back to the presenter.
     */
    final AuthorizeUserRegisterNewOnPack registerPack;

    InvitationDetailListener(LoginPresenter presenter, BaseView view, Class module, String requestName,
                             AuthorizeUserRegisterNewOnPack registerPack) {
        super(view, module, requestName);
        this.presenter = presenter;
        this.registerPack = registerPack;
    }

    /**
     * The base listener's error display is switched off, since onFailure goes on to
     * continueRegister.
     */
    @Override
    public boolean shouldShowError() {
        return false;
    }

    /** 邀请码详情成功处理 */
    @Override
    public void onSuccess(InvitationDetailQueryToPack toPack) {
        super.onSuccess(toPack);
        String invitationCode = toPack.getInvitationCode();
        registerPack.setInvitationCode(invitationCode);
        LoginPresenter.continueRegister(presenter, registerPack);
    }

    @Override
    public void onFailure(NetworkError networkError) {
        super.onFailure(networkError);
        LoginPresenter.continueRegister(presenter, registerPack);
    }
}
