/*
 * Applies the action for a warm tip's hand type when its button is tapped: "1" starts a glass
 * cover, "2" ends the call, and "3" silences the remote audio; other types take no action. The
 * current warning is then dismissed and the click reported to analytics.
 */
package com.zalravan.provide.video;

import android.view.View;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

class WarmTipHandleClickListener implements View.OnClickListener {

    final NimVideoPickerActivity activity;
    final IllegalWarmTip warmTip;

    WarmTipHandleClickListener(NimVideoPickerActivity activity, IllegalWarmTip warmTip) {
        this.activity = activity;
        this.warmTip = warmTip;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if ("1".equals(warmTip.getHandType())) { // 显示毛玻璃

            // The cover lasts onset-time ticks from now and is not restarted while active. With
            // callDuration 100 and onset "30", warnCount becomes 130, and PickerTimerHandler posts
            // hideGlassBg on the first tick past it.
            if (StringUtils.isNotEmpty(warmTip.getOnsetTime()) && !activity.isClosed) {
                activity.warnCount = activity.callDuration + NumberUtils.parseInt(warmTip.getOnsetTime()); // 生效时间
                activity.isClosed = true;
                EventBus.getDefault().post(new ChatEvent("showGlassBg", ""));
            }

        } else if ("2".equals(warmTip.getHandType())) { // 结束通话
            activity.terminateCall();
        } else if ("3".equals(warmTip.getHandType())) { // 收听静音

            // Silence works the same way through silentEndTime, muting the remote account until
            // the timer handler unmutes it.
            if (StringUtils.isNotEmpty(warmTip.getOnsetTime()) && !activity.audioSilent) {
                activity.silentEndTime = activity.callDuration + NumberUtils.parseInt(warmTip.getOnsetTime()); // 生效时间
                activity.audioSilent = true;
                EventBus.getDefault().post(new ChatEvent("openAudioSilent", ""));
                AVChatManager.getInstance().muteRemoteAudio(activity.callPack.accountId, true);
            }
        }

        activity.dismissCurrentWarning();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
