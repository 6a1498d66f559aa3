package com.ixdarix.knowchat.group.information.perfect;

import com.ixdarix.knowchat.network.BaseMvpNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.RequestSender;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.PhoneLoginVestOnPack;
import com.ixdarix.knowchat.network.topack.PhoneLoginVestToPack;

/**
 * After the profile is saved: logs in through PhoneLoginVest with the phone number and the
 * password (or code) of the launch extras, and answers the view with the result.
 */
class PhoneCodeLoginTask extends BaseMvpNetworkListener<PhoneLoginVestToPack> implements Runnable {

    final PerfectInfoPresenterImpl presenter;
    final String phone;
    final String code;

    PhoneCodeLoginTask(PerfectInfoPresenterImpl presenter, String phone, String code) {
        super(presenter.view, PhoneLoginVestToPack.class, "10_104");
        this.presenter = presenter;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void run() {
        PhoneLoginVestOnPack onPack = new PhoneLoginVestOnPack(phone, code, "");
        presenter.addRequest(RequestSender.send(ServiceUrls.get("PhoneLoginVest"), onPack.getXml(), this, null));
    }

    @Override
    public void onSuccess(PhoneLoginVestToPack toPack) {
        super.onSuccess(toPack);
        if (presenter.view != null) {
            presenter.view.onPhoneLoginSuccess(toPack);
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
