/*
 * Applies an illegal-content tip's action on the consume-side call when its button is clicked.
 * Hand type "1" starts a timed glass blur, "2" ends the call and "3" mutes the peer for a set
 * time; other types only dismiss. Blur and mute expiry seconds are stored on the activity, where
 * ConsumeTimerHandler lifts them once the counter passes them. In every case the warning is
 * dismissed and the click tracked.
 */
package com.zalravan.cacall;

import android.view.View;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/** 毛玻璃遮挡,结束通话,静音 **/
class IllegalTipHandleClickListener implements View.OnClickListener {
    final NimConsumeVideoActivity activity;
    final IllegalWarmTip tip;

    IllegalTipHandleClickListener(NimConsumeVideoActivity activity, IllegalWarmTip tip) {
        this.activity = activity;
        this.tip = tip;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if ("1".equals(tip.getHandType())) {// 毛玻璃遮挡
            if (StringUtils.isNotEmpty(tip.getOnsetTime())) {
                // connected doubles as the blur-active flag, so a blur already running is neither
                // restarted nor extended.
                if (!activity.connected) {
                    activity.warningCount = activity.elapsedSeconds + NumberUtils.parseInt(tip.getOnsetTime());
                    activity.connected = true;
                    EventBus.getDefault().post(new ChatEvent("showGlassBg",""));
                }
            }
        } else if ("2".equals(tip.getHandType())) {// 结束通话
            activity.endCall(false);
        } else if ("3".equals(tip.getHandType())) {// 静音
            if (StringUtils.isNotEmpty(tip.getOnsetTime())) {
                if (!activity.audioSilenced) {
                    // With the counter at 120 and onset "15", silentUntil becomes 135 and the mute
                    // lasts until the tick counter passes 135.
                    activity.silentUntil = activity.elapsedSeconds + NumberUtils.parseInt(tip.getOnsetTime());
                    activity.audioSilenced = true;
                    EventBus.getDefault().post(new ChatEvent("openAudioSilent",""));
                    AVChatManager.getInstance().muteRemoteAudio(activity.callInfo.peerMemberId, true);// 关闭对方声音
                }
            }
        }
        activity.onWarningDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
