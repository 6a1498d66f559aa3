/*
 * Click handler that applies a warm tip's hand type and then dismisses the tip. Hand type "1"
 * starts the glass background with an offset, "2" ends the call, and "3" mutes the remote audio of
 * callInfo.account through AVChatManager and records an end time. Any other hand type only
 * dismisses.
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

class DialerWarmTipActionListener implements View.OnClickListener {

    final NimVideoDialerActivity dialerActivity;
    final IllegalWarmTip warmTip;

    DialerWarmTipActionListener(NimVideoDialerActivity activity, IllegalWarmTip warnTip) {
        this.dialerActivity = activity;
        this.warmTip = warnTip;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The constant is compared first, so a null hand type falls through to the dismissal.
        if ("1".equals(warmTip.getHandType())) {
            if (StringUtils.isNotEmpty(warmTip.getOnsetTime())) {
                // The greenTipShown check keeps a repeat from moving pendingOffset: with
                // talkSeconds 30 and onset "10" it is set once to 40. DialerIdentifyListener reads
                // the same flag and stops handling replies once it is set.
                if (!dialerActivity.greenTipShown) {
                    dialerActivity.pendingOffset = dialerActivity.talkSeconds + NumberUtils.parseInt(warmTip.getOnsetTime());
                    dialerActivity.greenTipShown = true;
                    EventBus.getDefault().post(new ChatEvent("showGlassBg", ""));
                }
            }
        } else if ("2".equals(warmTip.getHandType())) {
            dialerActivity.terminateCall();
        } else if ("3".equals(warmTip.getHandType())) {
            if (StringUtils.isNotEmpty(warmTip.getOnsetTime())) {
                if (!dialerActivity.remoteAudioMuted) {
                    // silenceEndTime is an absolute talk time, so talkSeconds 60 with onset "20"
                    // gives 80. The remoteAudioMuted guard stops a second click from muting again
                    // or moving the end time.
                    dialerActivity.silenceEndTime = dialerActivity.talkSeconds + NumberUtils.parseInt(warmTip.getOnsetTime());
                    dialerActivity.remoteAudioMuted = true;
                    EventBus.getDefault().post(new ChatEvent("openAudioSilent", ""));
                    AVChatManager.getInstance().muteRemoteAudio(dialerActivity.callInfo.account, true);
                }
            }
        }

        // Dismissal runs for every hand type, including after terminateCall.
        dialerActivity.dismissWarmTip();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
