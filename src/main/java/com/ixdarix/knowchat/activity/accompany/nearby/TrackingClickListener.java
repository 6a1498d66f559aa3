/*
 * Click listener whose only effect is reporting the click to the analytics SDK. It suits a view
 * whose click must be tracked but needs no other action.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TrackingClickListener implements View.OnClickListener{
    /** 宿主 */
    final DynamicDetailActivity activity;

    TrackingClickListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 打点击事件
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
