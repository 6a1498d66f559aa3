package com.zalravan.cacall;

import com.ixdarix.knowchat.entity.oss.OssUploadResult;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.StringUtils;

class OssResponseListener implements MediaClipUtils.RequestCallback2<OssUploadResult> {
    final NimAcquireVideoActivity activity;

    OssResponseListener(NimAcquireVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(OssUploadResult fileUrl2) {
        // Null results and empty URLs are dropped, so submitImageIdentify only ever receives a
        // non-empty URL.
        if (fileUrl2 != null && StringUtils.isNotEmpty(fileUrl2.getUrl())) {
            this.activity.submitImageIdentify(fileUrl2.getUrl());
        }
    }
}
