/*
 * Callback for a finished OSS upload. When the result carries a non-empty URL, it asks the dialer
 * activity to run image identification on that URL.
 */
package com.zalravan.provide.video;

import com.ixdarix.knowchat.entity.oss.OssUploadResult;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.StringUtils;

class DialerOssUploadListener implements MediaClipUtils.RequestCallback2<OssUploadResult> {

    final NimVideoDialerActivity dialerActivity;

    DialerOssUploadListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void onResponse(OssUploadResult ossUploadResult) {
        // A null result or an empty URL ends the callback without notifying the activity, so no
        // identification request is sent.
        if (ossUploadResult == null) {return;}

        String url = ossUploadResult.getUrl();

        if (StringUtils.isNotEmpty(url)) {
            dialerActivity.sendImageIdentify(url);
        }
    }
}
