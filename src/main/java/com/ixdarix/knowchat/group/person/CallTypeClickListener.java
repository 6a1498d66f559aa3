/*
 * Call button handler that picks the call type from the loaded profile. It starts a video call if
 * the profile enables video, otherwise an audio call, otherwise it runs the notice action.
 */
package com.ixdarix.knowchat.group.person;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.common.manager.CallPermissionManager;
import com.ixdarix.knowchat.utils.ClickUtils;

class CallTypeClickListener implements View.OnClickListener {
    final PersonHomeFragment fragment;
    CallTypeClickListener(PersonHomeFragment fragment) { this.fragment = fragment; }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Fast repeat taps and a profile that has not loaded yet skip the call, but click tracking
        // below still runs.
        if (!ClickUtils.isFastClick() && fragment.personHomeInfo != null) {
            boolean video = CallPermissionManager.isVideoEnabled(fragment.personHomeInfo.getVideoEnabled());
            boolean audio = CallPermissionManager.isAudioEnabled(fragment.personHomeInfo.getAudioEnabled());
            if (video) {
                fragment.callManager.startVideoCall();
            } else if (audio) {
                fragment.callManager.startAudioCall();
            } else {
                fragment.onNoticeClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
