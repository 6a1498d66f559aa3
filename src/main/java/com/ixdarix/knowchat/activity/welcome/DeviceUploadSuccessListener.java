/*
 * Volley success callback for the device upload request: any response string, even an empty one,
 * is counted as success through EventTracker.trackGetDid(true).
 */
package com.ixdarix.knowchat.activity.welcome;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.manager.EventTracker;

/**
 * 设备信息上报成功
 */
class DeviceUploadSuccessListener implements Response.Listener<String> {

    final AppInitializer owner;

    DeviceUploadSuccessListener(AppInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        EventTracker.trackGetDid(true);
    }
}
