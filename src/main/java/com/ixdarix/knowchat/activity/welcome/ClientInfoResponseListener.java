/*
 * Parses the server's reply to a client-info upload. On a success flag with a non-empty DeviceID
 * it saves that ID, clears the first-start flag and tracks an install event.
 */
package com.ixdarix.knowchat.activity.welcome;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.device.ClientInfo;
import com.ixdarix.knowchat.utils.StringUtils;

import org.json.JSONObject;

/**
 * 客户端信息提交成功：保存服务器返回的设备ID，之后启动不再提交
 */
class ClientInfoResponseListener implements Response.Listener<String> {

    final AppInitializer owner;

    ClientInfoResponseListener(AppInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String deviceId = json.optString("DeviceID");
            // On a failure flag or an empty ID nothing is saved and the first-start flag keeps its
            // value.
            if ("#SUCCESS#".equals(json.optString("ReturnFlag")) && StringUtils.isNotEmpty(deviceId)) {
                ClientInfo clientInfo = new ClientInfo();
                clientInfo.serverDeviceId = deviceId;
                clientInfo.save();
                // The ID is saved before the flag is cleared, so a stored device ID is in place
                // whenever first start reads false.
                PreferenceHelper.putBoolean(PreferenceKeys.isFirstStart, false);
                EventTracker.trackAppInstall();
            }
        } catch (Exception e) {
            // Malformed JSON is printed and ignored, which leaves the saved ID and the first-start
            // flag unchanged.
            e.printStackTrace();
        }
    }
}
