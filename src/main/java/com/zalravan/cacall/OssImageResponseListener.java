/*
 * When an OSS upload returns a non-empty URL, passes it on to the activity's snapshot check; a
 * null result or an empty URL stops the chain here.
 */
package com.zalravan.cacall;

import com.ixdarix.knowchat.entity.oss.OssUploadResult;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * oss上传照片回调
 */
class OssImageResponseListener implements MediaClipUtils.RequestCallback2<OssUploadResult> {
    final NimConsumeVideoActivity activity;

    OssImageResponseListener(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(OssUploadResult result) {
        if (result != null && StringUtils.isNotEmpty(result.getUrl())) {
            activity.identifySnapshot(result.getUrl());
        }
    }
}
