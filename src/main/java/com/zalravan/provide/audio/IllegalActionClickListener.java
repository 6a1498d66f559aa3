/*
 * Acts on a violation tip by its hand type. "2" ends the call and returns at once. "3" mutes the
 * picker's remote audio and sets silentStartTime. For every type except "2", the warning is then
 * cleared with removeFirstWarn.
 */
package com.zalravan.provide.audio;

import android.view.View;

import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.netease.nimlib.sdk.avchat.AVChatManager;

/** 对方违规的处理：2 挂断通话，3 在持续时间内静音对方，其余按提示处理 */
class IllegalActionClickListener implements View.OnClickListener {
    final NimAudioDialerActivity activity;
    final IllegalWarmTip warmTip;

    IllegalActionClickListener(NimAudioDialerActivity activity, IllegalWarmTip warmTip) {
        this.activity = activity;
        this.warmTip = warmTip;
    }

    @Override
    public void onClick(View view) {
        if ("2".equals(warmTip.getHandType())) {
            activity.endCall();
            return;
        }
        if ("3".equals(warmTip.getHandType())) {
            activity.isAudioSilent = true;
            // Example: a callDuration of 120 and an onset time of "30" give a silentStartTime of
            // 150; NumberUtils.toInt converts the tip's text.
            activity.silentStartTime = activity.callDuration + NumberUtils.toInt(warmTip.getOnsetTime());
            AVChatManager.getInstance().muteRemoteAudio(activity.callInfo.pickerId, true);
        }
        activity.removeFirstWarn();
    }
}
