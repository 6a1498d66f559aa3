/*
 * Defines the MVP contract for the profile-completion screen. The presenter submits the profile
 * with or without an icon and logs in by phone code, third-party authorization or password. The
 * view is told when to start login, receives each login result and shows messages. performLogin is
 * called by the presenter side after the profile submission succeeds.
 */
package com.ixdarix.knowchat.group.information.perfect;

import com.ixdarix.knowchat.base.mvp.BaseView;
import com.ixdarix.knowchat.network.onpack.AuthorizeUserLoginNewOnPack;
import com.ixdarix.knowchat.network.onpack.PersonAllModifyVestOnPack;
import com.ixdarix.knowchat.network.topack.AuthorizeUserLoginNewToPack;
import com.ixdarix.knowchat.network.topack.PhoneLoginToPack;
import com.ixdarix.knowchat.network.topack.PhoneLoginVestToPack;

public interface PerfectInfoContract {

    interface PerfectInfoView extends BaseView {

        void performLogin();

        /**
         * The request pack is passed back together with the reply, so the view can save both.
         */
        void onAuthLoginSuccess(AuthorizeUserLoginNewOnPack onPack, AuthorizeUserLoginNewToPack toPack);

        void onPhoneLoginSuccess(PhoneLoginVestToPack toPack);

        void showMessage(String msg);

        void onPasswordLoginSuccess(String phone, PhoneLoginToPack toPack);
    }

    interface PerfectInfoPresenter {

        void modifyInfo(PersonAllModifyVestOnPack toPack);

        void modifyInfoWithIcon(PersonAllModifyVestOnPack toPack, String iconPath);

        void loginWithPhoneCode(String phone, String code);

        void loginWithAuth(String id, String token, String userType);

        void loginWithPassword(String phone, String password);
    }
}
