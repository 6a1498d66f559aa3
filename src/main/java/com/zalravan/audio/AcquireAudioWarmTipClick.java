/*
 * Handles a click on a warm-tip dialog. Hand type "2" ends the call, and hand type "3" mutes the
 * peer's audio for a number of seconds counted from now. Any other type only dismisses the tip,
 * and every path ends in onTipDismissed.
 */
package com.zalravan.audio;

import android.view.View;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

class AcquireAudioWarmTipClick implements View.OnClickListener {

    final NimAcquireAudioActivity activity;
    final IllegalWarmTip tip;

    AcquireAudioWarmTipClick(NimAcquireAudioActivity acquireAudioActivity, IllegalWarmTip warnContent) {
        activity = acquireAudioActivity;
        tip = warnContent;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // 处理类型 2：挂断；3：在一段时间内静音对方
        if ("2".equals(tip.getHandType())) {
            activity.endCall(false);
        } else if ("3".equals(tip.getHandType())) {
            // The mute applies only when an onset time is given and silentApplied is still false,
            // so a second type-3 tip during a mute keeps the first deadline.
            if (StringUtils.isNotEmpty(tip.getOnsetTime()) && !activity.silentApplied) {
                // The deadline is elapsed call seconds plus the onset time. At 120 elapsed seconds
                // with an onset time of "30", silentOffset becomes 150.
                activity.silentOffset = activity.elapsedSeconds +
                        NumberUtils.toInt(tip.getOnsetTime());
                activity.silentApplied = true;
                // The openAudioSilent event is posted with an empty payload before the SDK mutes
                // the peer.
                EventBus.getDefault().post(new ChatEvent("openAudioSilent", ""));
                AVChatManager.getInstance().muteRemoteAudio(activity.callInfo.peerMemberId, true);
            }
        }
        // This runs for every hand type, including after endCall.
        activity.onTipDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
