/*
 * Discard handler for the publish screen: it empties the shared image selection and removes all
 * three draft keys, text, image paths and image ids, then closes the screen.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.activity.discover.friendcircle.FriendCircleManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;

/**
 * 发布丢弃点击监听器
 */
class ReleaseDiscardClickListener implements View.OnClickListener {
    final DynamicReleaseActivity activity;

    ReleaseDiscardClickListener(DynamicReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        FriendCircleManager.selectedImages.clear();
        PreferenceHelper.remove("DynamicInput");
        PreferenceHelper.remove("DynamicPicsList");
        // Removing the id list as well means no draft data from this screen remains after a
        // discard.
        PreferenceHelper.remove("DynamicPicsIDList");

        // finish runs after the shared state and preferences are cleared, so nothing reads
        // half-cleared draft data.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
