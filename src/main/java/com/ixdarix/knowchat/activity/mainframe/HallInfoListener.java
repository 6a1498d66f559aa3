/*
 * Saves the server's hall info flag in preferences after a successful hall info response. Unlike
 * CentreInfoListener, any returnFlag that starts with "#SUCCESS#" counts as success.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.HallInfo;

/**
 * 大厅信息应答：记下 HallInfoFlag，"0" 表示下次进入大厅时再请求
 */
class HallInfoListener implements Response.Listener<String> {
    final ProvideFragment fragment;

    HallInfoListener(ProvideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        HallInfo hallInfo = HallInfo.parse(response);
        // A parse failure, a non-success flag or a null hallInfoFlag leaves the stored value
        // unchanged.
        if (hallInfo != null && hallInfo.returnFlag.startsWith("#SUCCESS#") && hallInfo.hallInfoFlag != null) {
            PreferenceHelper.putString(PreferenceKeys.HALL_INFO_FLAG, hallInfo.hallInfoFlag);
        }
    }
}
