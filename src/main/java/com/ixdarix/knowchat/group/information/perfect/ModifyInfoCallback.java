/*
 * Receives the outcome of the profile modification request. On success it asks the view to log in.
 * On an icon or nickname error it clears the rejected fields and submits the same pack again; on
 * other failures it toasts the server message. Both overrides at the end return false, so the base
 * listener leaves error display and hiding the loading indicator to this class.
 */
package com.ixdarix.knowchat.group.information.perfect;

import com.ixdarix.knowchat.base.mvp.BaseView;
import com.ixdarix.knowchat.network.BaseMvpNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.onpack.PersonAllModifyVestOnPack;
import com.ixdarix.knowchat.network.topack.PersonAllModifyVestToPack;

class ModifyInfoCallback extends BaseMvpNetworkListener<PersonAllModifyVestToPack> {
    final PerfectInfoPresenterImpl presenter;
    final PersonAllModifyVestOnPack pack;

    ModifyInfoCallback(PerfectInfoPresenterImpl presenter, BaseView baseView, Class<PersonAllModifyVestToPack> clz, String requestCode, PersonAllModifyVestOnPack pack) {
        super(baseView, clz, requestCode);
        this.presenter = presenter;
        this.pack = pack;
    }

    @Override
    public void onSuccess(PersonAllModifyVestToPack toPack) {
        super.onSuccess(toPack);
        // Loading is not hidden on success, because shouldHideLoading returns false; the view's
        // performLogin takes over from here.
        if (presenter.view != null) {
            presenter.view.performLogin();
        }
    }

    @Override
    public void onFailure(NetworkError error) {
        super.onFailure(error);
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }

        String errorCode = error.getErrorCode();
        if ("#FAILURE#$IconImage_Error$".equals(errorCode)) {
            // All three icon images are cleared before the retry. Each retry goes through
            // modifyInfo, which builds a fresh callback holding the same, now modified, pack.
            pack.setIconImage1("");
            pack.setIconImage2("");
            pack.setIconImage3("");
            //用户提交头像格式异常
            presenter.modifyInfo(pack);
        } else if ("#FAILURE#$NickName_Error$".equals(errorCode)) {
            //		用户提交昵称格式异常
            pack.setNickname("");
            // If the server rejects the same field again, the rejected field is cleared once more
            // and the pack is resent.
            presenter.modifyInfo(pack);
        } else if ("#FAILURE#$SuspendRegistration$".equals(errorCode)) {
            // 注册暂停
        } else {
            // For unlisted codes, the failure is only reported as a toast, and nothing is
            // resubmitted.
            if (presenter.view != null) {
                presenter.view.showToast(error.getMessage());
            }
        }
    }

    @Override
    public boolean shouldShowError() {
        // Returning false stops the base listener from showing its own error, so onFailure alone
        // decides what the user sees.
        return false;
    }

    @Override
    public boolean shouldHideLoading() {
        return false;
    }
}
