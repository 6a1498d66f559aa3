package com.ixdarix.knowchat.activity.mainframe;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.utils.ClickUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.clipboard.ClipboardUtils;

/**
 * Opens the home float window link.
 */
class HomeFloatClickListener implements View.OnClickListener {
    final HomePageFragment owner;
    HomeFloatClickListener(HomePageFragment owner){
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Taps within the fast-click window are dropped.
        if (!ClickUtils.isFastClick()) {
            // The link is set only when an icon URL exists and the window is not hidden. Otherwise
            // the tap opens nothing.
            if (StringUtils.isNotEmpty(owner.floatWindowLink)) {
                ClipboardUtils.handle(owner.context, owner.floatWindowLink);
            }
        }
        // Tracking runs on every tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
