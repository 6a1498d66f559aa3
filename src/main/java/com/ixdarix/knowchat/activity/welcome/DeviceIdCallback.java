/*
 * Receives the asynchronous device id from Main.getQueryID, copies it into the pending
 * DeviceRequest and has AppInitializer upload it. It then stores the id under sm_did_key so later
 * fetches skip the query.
 */
package com.ixdarix.knowchat.activity.welcome;

import cn.shuzilm.core.Listener;

import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.entity.device.DeviceRequest;
import com.ixdarix.knowchat.utils.StringUtils;

class DeviceIdCallback extends Listener {
    final AppInitializer owner;
    final DeviceRequest deviceInfo;

    DeviceIdCallback(AppInitializer owner, DeviceRequest deviceInfo) {
        this.owner = owner;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void handler(String id) {
        // An empty or missing id sends nothing and stores nothing, so the next fetch queries
        // again.
        if (StringUtils.isNotEmpty(id)) {
            deviceInfo.smDid = id;
            owner.uploadDeviceInfo(deviceInfo);
            PreferenceHelper.putString("sm_did_key", id);
        }
    }
}
