/*
 * When run, sends the AuthorizeUserLoginNew request and routes its result to the presenter's view.
 * On success the view gets both the request pack and the response; on failure it gets the error
 * message. The request is registered with the presenter through addRequest. Each callback calls
 * the base listener first and skips the view if the view is already gone.
 */
package com.ixdarix.knowchat.group.information.perfect;

import com.ixdarix.knowchat.network.BaseMvpNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.RequestSender;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.AuthorizeUserLoginNewOnPack;
import com.ixdarix.knowchat.network.topack.AuthorizeUserLoginNewToPack;

/**
 * After the profile is saved: logs in through AuthorizeUserLoginNew with the third-party ids of
 * the launch extras.
 */
class AuthLoginTask extends BaseMvpNetworkListener<AuthorizeUserLoginNewToPack> implements Runnable {

    final PerfectInfoPresenterImpl presenter;
    final AuthorizeUserLoginNewOnPack onPack;

    AuthLoginTask(PerfectInfoPresenterImpl presenter, String id, String accessToken, String userType) {
        super(presenter.view, AuthorizeUserLoginNewToPack.class, "10_111");
        this.presenter = presenter;
        // The request pack is built once, so run sends the same pack that onSuccess later hands to
        // the view.
        this.onPack = new AuthorizeUserLoginNewOnPack(id, accessToken, userType);
    }

    @Override
    public void run() {
        presenter.addRequest(RequestSender.send(ServiceUrls.get("AuthorizeUserLoginNew"), onPack.getXml(), this, null));
    }

    @Override
    public void onSuccess(AuthorizeUserLoginNewToPack toPack) {
        super.onSuccess(toPack);
        if (presenter.view != null) {
            presenter.view.onAuthLoginSuccess(onPack, toPack);
        }
    }

    @Override
    public void onFailure(NetworkError error) {
        super.onFailure(error);
        if (presenter.view != null) {
            presenter.view.showMessage(error.getMessage());
        }
    }

    /** onFailure shows the message in a dialog instead of a toast. */
    @Override
    public boolean shouldShowError() {
        return false;
    }
}
