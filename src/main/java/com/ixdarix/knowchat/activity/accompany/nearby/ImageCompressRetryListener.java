/*
 * Luban compression callback used by the publish task. It sends each compressed file's absolute
 * path to uploadPic, shows a compress-failure toast on error, and does nothing on start.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.io.File;

import top.zibin.luban.OnCompressListener;

/**
 * 图片压缩重试监听器
 */
class ImageCompressRetryListener implements OnCompressListener {
    final DynamicReleaseActivity.PublishTask activity;

    ImageCompressRetryListener(DynamicReleaseActivity.PublishTask activity) {
        this.activity = activity;
    }

    // 压缩开始
    @Override
    public void onStart() {

    }

    // 压缩成功
    @Override
    public void onSuccess(File file) {
        // The upload uses the compressed output path, so any later retry starts from this file.
        activity.uploadPic(file.getAbsolutePath());
    }

    // 压缩失败
    @Override
    public void onError(Throwable e) {
        // A compression error stops the chain for this image, because uploadPic is not called.
        ToastUtils.show(activity.context, R.string.kc_file_compress_fail);
    }
}
