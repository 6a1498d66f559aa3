/*
 * Receives the result of a media upload. When the result exists and carries a non-empty file URL,
 * it passes that URL to the activity's sendIdentifyRequest; a null result or an empty URL is
 * ignored.
 */
package com.zalravan.provide.video;

import com.ixdarix.knowchat.entity.oss.OssUploadResult;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.StringUtils;

class OssUploadCallback implements MediaClipUtils.RequestCallback2<OssUploadResult> {

    final NimVideoPickerActivity activity;

    OssUploadCallback(NimVideoPickerActivity videoPickerActivity) {
        this.activity = videoPickerActivity;
    }

    @Override
    public void onResponse(OssUploadResult result) {
        if (result != null && StringUtils.isNotEmpty(result.getFileUrl())) {
            activity.sendIdentifyRequest(result.getFileUrl());
        }
    }
}
