/*
 * Back-button handler for the publish screen that saves a draft before closing. The text goes
 * under "DynamicInput" and the selected image paths go under "DynamicPicsList"; each key is
 * removed when its value is empty. The shared selection itself is not cleared, and
 * "DynamicPicsIDList" is not touched.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.activity.discover.friendcircle.FriendCircleManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;

/**
 * 发布返回点击监听器
 */
class ReleaseBackClickListener implements View.OnClickListener {
    final DynamicReleaseActivity activity;

    ReleaseBackClickListener(DynamicReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Any input, even only spaces, is saved, because the length is checked without trimming.
        if (activity.inputEdit.getText().length() > 0) {
            PreferenceHelper.putString("DynamicInput", activity.inputEdit.getText().toString());
        } else {
            PreferenceHelper.remove("DynamicInput");
        }

        //保存照片地址集合
        if (FriendCircleManager.selectedImages != null && FriendCircleManager.selectedImages.size() > 0) {
            StringBuilder pics = new StringBuilder();

            for (int i = 0; i < FriendCircleManager.selectedImages.size(); i++) {
                pics.append(FriendCircleManager.selectedImages.get(i).getPath());
                // Each path is followed by a comma, so two images /a.jpg and /b.jpg are stored as
                // "/a.jpg,/b.jpg," with a trailing comma.
                pics.append(",");
            }
            PreferenceHelper.putString("DynamicPicsList", pics.toString());
        } else {
            PreferenceHelper.remove("DynamicPicsList");
        }

        // The activity is closed only after both preferences are written.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
