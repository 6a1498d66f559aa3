/*
 * Handles the wake-up payload from the OpenInstall SDK. When the payload is not empty, it is
 * parsed as JSON and its ID and normalized AnchorID go into the wake-up fields of
 * OpenInstallHelper; empty data and parse errors are only logged.
 */
package com.ixdarix.knowchat.activity.welcome;

import com.ixdarix.knowchat.utils.LogUtil;
import com.ixdarix.knowchat.utils.StringUtils;

import org.json.JSONObject;

class WakeUpDataListener extends com.fm.openinstall.adapter.AppWakeUpAdapter {
    @Override
    public void onWakeUp(com.fm.openinstall.model.AppData data) {
        String info = data.getData();
        try {
            if (StringUtils.isNotEmpty(info)) {
                // Unlike the install listener, this one reads no event id. Missing keys become
                // empty strings through optString and replace any earlier wake-up values.
                JSONObject jsonObject = new JSONObject(info);
                OpenInstallHelper.wakeUpId = jsonObject.optString("ID");
                OpenInstallHelper.wakeUpAnchorId = jsonObject.optString("AnchorID");
                OpenInstallHelper.wakeUpAnchorId = StringUtils.normalize(OpenInstallHelper.wakeUpAnchorId);
                LogUtil.d("getWakeUpData :  " + OpenInstallHelper.wakeUpId + "==" + OpenInstallHelper.wakeUpAnchorId);
            } else {
                LogUtil.d("getWakeUpData : data is null ");
            }

        } catch (Exception ex) {
            LogUtil.d("getWakeUpData Exception : " + ex.getMessage());
        }
    }
}
