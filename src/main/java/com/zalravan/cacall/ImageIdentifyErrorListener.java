/*
 * Error callback for the snapshot check request that does nothing, so a failed check applies no
 * blur, warning or hang-up.
 */
package com.zalravan.cacall;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** 通话图片检测失败回调 */
class ImageIdentifyErrorListener implements Response.ErrorListener {
    final NimConsumeVideoActivity activity;

    ImageIdentifyErrorListener(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
