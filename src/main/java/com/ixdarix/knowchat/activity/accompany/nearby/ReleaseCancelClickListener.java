/*
 * Cancel handler for the publish screen: it empties the shared image selection and removes the
 * saved text and path drafts before closing. The saved image-id list under "DynamicPicsIDList" is
 * left as it is.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.activity.discover.friendcircle.FriendCircleManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;

/**
 * 发布取消点击监听器
 */
class ReleaseCancelClickListener implements View.OnClickListener {
    final DynamicReleaseActivity activity;

    ReleaseCancelClickListener(DynamicReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // selectedImages is static and shared, so clearing it also clears the selection for every
        // other screen that reads it.
        FriendCircleManager.selectedImages.clear();
        PreferenceHelper.remove("DynamicInput");
        PreferenceHelper.remove("DynamicPicsList");

        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
