/*
 * When run, sends the PhoneLogin request built from the stored phone number and password, and
 * routes the result to the presenter's view. On success the view gets the phone number and the
 * response; on failure it gets the error message. Each callback calls the base listener first and
 * skips the view if it is already gone.
 */
package com.ixdarix.knowchat.group.information.perfect;

import com.ixdarix.knowchat.network.BaseMvpNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.RequestSender;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.PhoneLoginOnPack;
import com.ixdarix.knowchat.network.topack.PhoneLoginToPack;

/**
 * After the profile is saved: logs in through PhoneLogin with the phone number and password of
 * the launch extras.
 */
class PasswordLoginTask extends BaseMvpNetworkListener<PhoneLoginToPack> implements Runnable {

    final PerfectInfoPresenterImpl presenter;
    final String phone;
    final String password;

    PasswordLoginTask(PerfectInfoPresenterImpl presenter, String phone, String password) {
        super(presenter.view, PhoneLoginToPack.class, "10_101");
        this.presenter = presenter;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void run() {
        // A new pack is built on every run from the phone and password fields.
        PhoneLoginOnPack onPack = new PhoneLoginOnPack(phone, password);
        presenter.addRequest(RequestSender.send(ServiceUrls.get("PhoneLogin"), onPack.getXml(), this, null));
    }

    @Override
    public void onSuccess(PhoneLoginToPack toPack) {
        super.onSuccess(toPack);
        if (presenter.view != null) {
            // The view receives the phone number this task was built with, together with the
            // response.
            presenter.view.onPasswordLoginSuccess(phone, toPack);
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
