/*
 * Volley error callback for the device upload request: any error, whatever its kind, is recorded
 * as a failure through EventTracker.trackGetDid(false).
 */
package com.ixdarix.knowchat.activity.welcome;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.common.manager.EventTracker;

/**
 * 设备信息上报失败
 */
class DeviceUploadErrorListener implements Response.ErrorListener {

    final AppInitializer owner;

    DeviceUploadErrorListener(AppInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the outcome is passed on; the VolleyError's type and message are not recorded.
        EventTracker.trackGetDid(false);
    }
}
