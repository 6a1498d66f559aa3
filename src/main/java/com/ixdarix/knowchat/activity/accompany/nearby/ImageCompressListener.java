/*
 * Luban compression callback for the publish task: each compressed file goes on to upload, and a
 * failed compression shows a toast.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.io.File;

import top.zibin.luban.OnCompressListener;

/**
 * 图片压缩监听器
 */
class ImageCompressListener implements OnCompressListener {
    final DynamicReleaseActivity.PublishTask activity;

    ImageCompressListener(DynamicReleaseActivity.PublishTask activity) {
        this.activity = activity;
    }

    // 压缩开始
    @Override
    public void onStart() {

    }

    // 压缩成功
    @Override
    public void onSuccess(File file) {
        // Passes the absolute path of the compressed output, not of the original image, so the
        // smaller file is the one uploaded.
        activity.uploadPic(file.getAbsolutePath());
    }

    // 压缩失败
    @Override
    public void onError(Throwable e) {
        // On failure nothing is uploaded, and the task gets no further callback from here.
        ToastUtils.show(activity.context, R.string.kc_file_compress_fail);
    }
}
