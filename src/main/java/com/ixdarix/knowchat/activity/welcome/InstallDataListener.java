/*
 * Parses the install payload from the OpenInstall SDK as JSON and copies its ID, event4ID and
 * AnchorID values into the static fields of OpenInstallHelper, where other code reads them.
 */
package com.ixdarix.knowchat.activity.welcome;

import com.ixdarix.knowchat.utils.LogUtil;
import com.ixdarix.knowchat.utils.StringUtils;

import org.json.JSONObject;

class InstallDataListener extends com.fm.openinstall.adapter.AppInstallAdapter {
    @Override
    public void onInstall(com.fm.openinstall.model.AppData data) {
        String info = data.getData();
        try {
            if (StringUtils.isNotEmpty(info)) {
                // optString yields an empty string for a missing key, so absent keys overwrite
                // earlier values with empty ones. Malformed JSON throws here, before any field is
                // assigned, and is only logged.
                JSONObject jsonObject = new JSONObject(info);
                OpenInstallHelper.installId = jsonObject.optString("ID");
                OpenInstallHelper.installEventId = jsonObject.optString("event4ID");
                OpenInstallHelper.installAnchorId = jsonObject.optString("AnchorID");
                // The anchor id is first stored as it came, then replaced by its
                // StringUtils.normalize form.
                OpenInstallHelper.installAnchorId = StringUtils.normalize(OpenInstallHelper.installAnchorId);
                LogUtil.d("getInstallData :  " + OpenInstallHelper.installId + " == " + OpenInstallHelper.installAnchorId);
            } else {
                LogUtil.d("getInstallData : data is null ");
            }

        } catch (Exception ex) {
            LogUtil.d("getInstallData Exception : " + ex.getMessage());
        }
    }


}
