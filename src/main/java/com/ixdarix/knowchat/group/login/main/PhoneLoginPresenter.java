/*
 * Sends the phone quick-login request through LoginPresenter.send under the port name
 * "PhoneLoginVest". A PhoneLoginListener reports the reply to the presenter's view.
 */
package com.ixdarix.knowchat.group.login.main;

import com.ixdarix.knowchat.network.onpack.PhoneLoginVestOnPack;
import com.ixdarix.knowchat.network.topack.PhoneLoginVestToPack;

/**
 * 手机号快捷登录请求，结果由 PhoneLoginListener 交给 LoginPresenter 的界面
 */
class PhoneLoginPresenter {

    final LoginPresenter presenter;

    PhoneLoginPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    void login(PhoneLoginVestOnPack onPack) {
        // The listener gets PhoneLoginVestToPack as the reply class and the outgoing pack's
        // request code as its request name.
        PhoneLoginListener listener = new PhoneLoginListener(this, presenter.view,
                PhoneLoginVestToPack.class, onPack.getRequestCode());
        presenter.send("PhoneLoginVest", onPack, listener);
    }
}
