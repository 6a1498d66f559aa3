/*
 * Marks the activity according to the tapped warm tip: isNotified for a video reminder, isWarned
 * for any other. It then dismisses the current warning and reports the click to analytics. It
 * behaves the same as WarmTipVideoClickListener.
 */
package com.zalravan.provide.video;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;

class WarmTipAudioClickListener implements View.OnClickListener {

    final NimVideoPickerActivity activity;
    final IllegalWarmTip warmTip;

    WarmTipAudioClickListener(NimVideoPickerActivity activity, IllegalWarmTip warmTip) {
        this.activity = activity;
        this.warmTip = warmTip;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // 设置提醒警告
        if (warmTip.isVideoRemind()) { // 视频警告
            activity.isNotified = true;
        } else { // 其他警告
            activity.isWarned = true;
        }
        activity.dismissCurrentWarning();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
