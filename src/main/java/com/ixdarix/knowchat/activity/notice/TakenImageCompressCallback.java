package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.io.File;

import f.a.a.l;

class TakenImageCompressCallback implements l {
    final AlbumSelectCallback owner;

    TakenImageCompressCallback(AlbumSelectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(File file) {
        // Sends the resulting file by its absolute path.
        owner.activity.messageSender.sendImageFile(file.getAbsolutePath());
    }

    @Override
    public void a(Throwable e) {
        // On failure only a toast appears, so no image is sent.
        ToastUtils.show(owner.activity.context, R.string.kc_file_compress_fail);
    }
}
