package com.ixdarix.knowchat.group.information.perfect;

import com.ixdarix.knowchat.common.rx.SimpleCallback;
import com.ixdarix.knowchat.network.onpack.PersonAllModifyVestOnPack;

import java.io.File;

/**
 * Receives the processed icon file and passes it on for upload. On error it falls back to a plain
 * submit.
 */
class ImageUploadCallback extends SimpleCallback {

    final PerfectInfoPresenterImpl presenter;

    @Override
    public void a_(Object value) {
        handleFile((File) value);
    }

    final PersonAllModifyVestOnPack pack;

    ImageUploadCallback(PerfectInfoPresenterImpl presenter, PersonAllModifyVestOnPack onPack) {
        this.presenter = presenter;
        this.pack = onPack;
    }

    @Override
    public void a(a.b.c.c_2 d) {
        // On subscribe, loading is shown and d is passed to presenter.loginHelper.a.
        super.a(d);
        if (presenter.view != null) {
            presenter.view.showLoading();
        }
        presenter.loginHelper.a(d);
    }

    public void handleFile(File file) {
        presenter.uploadIcon(pack, file);
    }


    @Override
    public void a(Throwable e) {
        super.a(e);
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
        // A failed icon step still submits the profile, only without a new icon.
        presenter.modifyInfo(pack);
    }
}
