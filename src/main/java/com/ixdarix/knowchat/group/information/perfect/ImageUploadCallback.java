/*
 * Observes the icon compression stream started by PerfectInfoPresenterImpl.modifyInfoWithIcon. An
 * emitted File is handed to uploadIcon with the same pack. On error, the profile is submitted
 * without a new icon through modifyInfo. The subscription is added to the presenter's loginHelper,
 * so the presenter's onDestroy disposes it.
 */
package com.ixdarix.knowchat.group.information.perfect;

import com.ixdarix.knowchat.common.rx.SimpleCallback;
import com.ixdarix.knowchat.network.onpack.PersonAllModifyVestOnPack;

import java.io.File;

import io.reactivex.disposables.Disposable;

class ImageUploadCallback extends SimpleCallback {

    final PerfectInfoPresenterImpl presenter;

    @Override
    public void onNext(Object value) {
        // Emitted values are cast to File; any other type would throw ClassCastException here.
        handleFile((File) value);
    }

    final PersonAllModifyVestOnPack pack;

    ImageUploadCallback(PerfectInfoPresenterImpl presenter, PersonAllModifyVestOnPack onPack) {
        this.presenter = presenter;
        this.pack = onPack;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // On subscribe, loading is shown and d is added to presenter.loginHelper.
        super.onSubscribe(d);
        if (presenter.view != null) {
            presenter.view.showLoading();
        }
        presenter.loginHelper.add(d);
    }

    public void handleFile(File file) {
        presenter.uploadIcon(pack, file);
    }


    @Override
    public void onError(Throwable e) {
        // Loading is hidden first; modifyInfo then shows it again before sending the request.
        super.onError(e);
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
        // The fallback sends the pack as built, so a failed compression still leads to a profile
        // submission.
        presenter.modifyInfo(pack);
    }
}
