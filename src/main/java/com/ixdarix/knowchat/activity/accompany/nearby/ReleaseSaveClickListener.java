/*
 * Save handler for the publish screen that stores a full draft before closing. The text goes under
 * "DynamicInput". The paths and image ids of the selection are written as two parallel comma
 * lists, "DynamicPicsList" and "DynamicPicsIDList". An empty text or an empty selection removes
 * the matching keys. The shared selection itself is left as it is.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.activity.discover.friendcircle.FriendCircleManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;

/**
 * 发布保存点击监听器
 */
class ReleaseSaveClickListener implements View.OnClickListener {
    final DynamicReleaseActivity activity;

    ReleaseSaveClickListener(DynamicReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The length is checked without trimming, so input that is only spaces is still saved as a
        // draft.
        if (activity.inputEdit.getText().length() > 0) {
            PreferenceHelper.putString("DynamicInput", activity.inputEdit.getText().toString());
        } else {
            PreferenceHelper.remove("DynamicInput");
        }

        //保存照片地址集合
        if (FriendCircleManager.selectedImages != null && FriendCircleManager.selectedImages.size() > 0) {
            StringBuilder pics = new StringBuilder();
            StringBuilder idsBuilder = new StringBuilder();
            // Both lists are built in one loop in the same order, so the i-th entry of each refers
            // to the same image; paths p1 and p2 with ids 7 and 9 give "p1,p2," and "7,9,".
            for (int i = 0; i < FriendCircleManager.selectedImages.size(); i++) {
                pics.append(FriendCircleManager.selectedImages.get(i).getPath());
                pics.append(",");
                idsBuilder.append(FriendCircleManager.selectedImages.get(i).getImageId());
                idsBuilder.append(",");
            }
            PreferenceHelper.putString("DynamicPicsList", pics.toString());
            PreferenceHelper.putString("DynamicPicsIDList", idsBuilder.toString());
        } else {
            // Both keys are removed together, so a draft never keeps ids without their paths.
            PreferenceHelper.remove("DynamicPicsList");
            PreferenceHelper.remove("DynamicPicsIDList");
        }

        // finish runs only after all preferences are written.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
