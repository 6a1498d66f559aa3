/*
 * Drives the one-at-a-time image upload of a publish. Each uploaded URL is added to picPaths and
 * the head of the pics queue is dropped. If images are left, the next one is compressed; if none
 * are left, the dynamic is posted with all the URLs.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.ixdarix.knowchat.entity.oss.OssUploadResult;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * OSS上传监听器
 */
class OssUploadListener implements MediaClipUtils.RequestCallback2<OssUploadResult> {
    final DynamicReleaseActivity.PublishTask activity;

    OssUploadListener(DynamicReleaseActivity.PublishTask activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(OssUploadResult result) {
        // A null result or an empty file URL ends the whole publish as failed, and the remaining
        // images are not uploaded.
        if (result != null) {
            if (StringUtils.isNotEmpty(result.getFileUrl())) {
                activity.content = result.getFileUrl();
                activity.picPaths.add(activity.content);
                // With three images this runs three times: the first two calls compress the next
                // image, and the third posts the dynamic.
                if (activity.pics.size() > 0) {
                    activity.pics.remove(0);
                }
                if (activity.pics.size() > 0) {
                    activity.compressFirstPic();
                } else {
                    // picPaths keeps the upload order, so the posted image list follows the order
                    // of the pics queue.
                    activity.dynamic.imageList = activity.picPaths;
                    activity.postDynamic();
                }
            } else {
                activity.onPublishResult(false);
            }
        } else {
            activity.onPublishResult(false);
        }
    }
}
