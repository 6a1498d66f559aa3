/*
 * Sends each compressed album image as an image message through the owning activity's sender,
 * using the file's absolute path. If compression fails, it only shows a toast and no message is
 * sent.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.io.File;

import top.zibin.luban.OnCompressListener;

class AlbumImageCompressCallback implements OnCompressListener {
    final AlbumSelectCallback owner;

    AlbumImageCompressCallback(AlbumSelectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        owner.activity.messageSender.sendImageFile(file.getAbsolutePath());
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show(owner.activity.context, R.string.kc_file_compress_fail);
    }
}
