/*
 * On click, sets suppressTips on the activity, dismisses the current tip through onTipDismissed,
 * and then reports the view to the analytics auto-tracker.
 */
package com.zalravan.audio;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ConsumeAudioFlagClick implements View.OnClickListener {

    final NimConsumeAudioActivity activity;

    ConsumeAudioFlagClick(NimConsumeAudioActivity owner) {
        activity = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The flag is set first, so onTipDismissed already sees it as true.
        activity.suppressTips = true;
        activity.onTipDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
