/*
 * Drives the once-a-second tick of a voice call on the earning side, reading and writing
 * NimAcquireAudioActivity's fields directly. Each message with what 65537 does the following: it
 * refreshes the shown call time and stops recording at second 60. At every multiple of 60 seconds
 * it raises the minute count, recomputes income and saves it to the pick record. Then
 * elapsedSeconds advances, and once it passes silentOffset while silentApplied is set, the remote
 * mute is lifted and a closeAudioSilent event is posted. Ticks that arrive after the activity is
 * marked finished are ignored.
 */
package com.zalravan.audio;

import android.os.Handler;
import android.os.Message;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.utils.DateUtils;
import com.ixdarix.knowchat.utils.NumberUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;

class AcquireAudioHandler extends Handler {
    final NimAcquireAudioActivity activity;

    AcquireAudioHandler(NimAcquireAudioActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 65537) {
            if (activity.finished) {
                return;
            }
            if (activity.audioPickerFragment != null) {
                activity.audioPickerFragment.showCallTime(DateUtils.formatDuration(activity.elapsedSeconds));
            }
            // 通话第60秒停止录音
            if (activity.elapsedSeconds == 60) {
                AVChatManager.getInstance().stopAudioRecording();
            }

            // 满一分钟
            if (activity.elapsedSeconds % 60 == 0) {
                activity.retryCount++;
                // Income is minutes times the per-minute price multiplied by rate, rounded
                // half-even to a whole number. For example, callPrice 10 and rate "0.25" give 2.5,
                // which rounds to 2, so the third minute yields 6. The first charge lands at
                // second 0, since 0 % 60 == 0.
                activity.connectedAt = activity.retryCount * new BigDecimal(activity.callInfo.callPrice * NumberUtils.parseDouble(activity.callInfo.rate)).setScale(0, BigDecimal.ROUND_HALF_EVEN).intValue();

                if (activity.pickRecord != null) {
                    String currentDate = DateUtils.now("yyyy-MM-dd HH:mm:ss.SSS");
                    if(activity.retryCount == 1) {
                        activity.noticeText = currentDate;
                    }
                    activity.pickRecord.firstChargeTime = activity.noticeText;
                    activity.pickRecord.lastChargeTime = currentDate;
                    activity.pickRecord.chargeMinutes = String.valueOf(activity.retryCount);
                    activity.pickRecord.income = String.valueOf(activity.connectedAt);
                    activity.pickRecord.updateTime = currentDate;
                    activity.pickRecordStore.update(activity.pickRecord);

                }

                if (activity.connectedAt > 0 && activity.audioPickerFragment != null && !UserManager.isMoneyHidden()) {
                    activity.audioPickerFragment.showIncome("已收获: " + activity.connectedAt + "流星");
                }
            }
            activity.elapsedSeconds++;

            // 消除禁言
            if (activity.elapsedSeconds > activity.silentOffset && activity.silentApplied) {
                activity.silentApplied = false;
                activity.silentOffset = 0;
                EventBus.getDefault().post(new ChatEvent("closeAudioSilent",""));
                AVChatManager.getInstance().muteRemoteAudio(activity.callInfo.peerMemberId, false);
            }
        }
    }
}
