/*
 * Handler for the video dialer: it compares each message code with four codes the activity holds
 * and runs the matching step. The dial tick drives the ringing phase, updating the tips text and
 * ending the call when the wait runs out. The talk tick drives the connected phase, counting
 * seconds, billing per minute and reporting call state. Both ticks read and write the activity's
 * fields directly on the handler's thread.
 */
package com.zalravan.provide.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixdarix.knowchat.entity.ProvideChatCallPack;
import com.ixdarix.knowchat.entity.Scrollbar;
import com.netease.nimlib.sdk.avchat.AVChatManager;

/**
 * 视频拨打页面主线程消息：4097 呼叫计时（每秒），4098 对方已就绪，4100 对方已接通，65537 通话计时（每秒，每分钟计费）
 */
class DialerHandler extends Handler {

    final NimVideoDialerActivity dialerActivity;

    DialerHandler(NimVideoDialerActivity activity, Looper looper) {
        super(looper);
        this.dialerActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        NimVideoDialerActivity activity = dialerActivity;
        // A code that matches none of the four fields is ignored.
        if (msg.what == activity.msgSnapshotDone) {
            onDialTick(activity);
        } else if (msg.what == activity.msgCallReady) {
            activity.isCalling = true;						// 对方已响铃
        } else if (msg.what == activity.msgCallEstablished) {
            activity.connectingText = "正在连接";
            activity.postUiUpdate();
        } else if (msg.what == activity.msgTimeout) {
            onTalkTick(activity);
        }
    }

    /** 呼叫中：滚动提示与省略号，30 秒起记为未接，60 秒拨打等待超时 */
    private void onDialTick(NimVideoDialerActivity activity) {
        // After the callee joins, or once the call is disabled at the timeout, ticks do nothing.
        if (activity.userJoined || activity.callDisabled) return;
        activity.callDurationMillis += 1000L;
        // The seconds value comes from callSource, which this method reads but does not advance.
        int seconds = activity.callSource;
        if (activity.scrollbarList != null) {
            // Every scrollbar whose time text equals the seconds value sets remark, so if two
            // entries both have "10", the later one wins at second 10.
            for (Scrollbar scrollbar : activity.scrollbarList) {
                if (scrollbar != null && String.valueOf(seconds).equals(scrollbar.time)) {
                    activity.remark = scrollbar.content;
                }
            }
        }
        activity.postDialerUpdate();
        if (seconds > 30) {
            activity.isCalling = true;
        }
        // At exactly 60 the dial runnable is removed from uiHandler before the tone plays and the
        // call ends.
        if (seconds == 60) {
            activity.callDisabled = true;
            activity.remark = "通话结束";
            activity.postDialerUpdate();
            activity.uiHandler.removeCallbacks(activity.dialRunnable);
            activity.playUnableAnswerTone();
            activity.endCallWithReason("拨打等待超时");
        }
    }

    /** 通话中：每秒更新时长，满 60 秒停止录音，每分钟开始时计费并上报通话状态 */
    private void onTalkTick(NimVideoDialerActivity activity) {
        // After hang-up, or once the balance is flagged as insufficient, nothing is counted or
        // billed.
        if (activity.hungUp || activity.balanceInsufficient) return;
        // The check uses talkSeconds before it is increased, so charges fall at seconds 0, 60, 120
        // and so on; a rate of zero skips both billing and the state report.
        if (activity.talkSeconds % 60 == 0 && activity.coinPerMinute > 0) {
            // Free time applies while free minutes exist and the used count is below the limit;
            // otherwise the rate is added to the fee and taken from the balance before the
            // remainder is checked.
            if (activity.freeMinutes > 0 && activity.freeMinutesLimit > activity.freeTalkCount) {
                activity.countFreeTime();
            } else {
                activity.callFee += activity.coinPerMinute;
                activity.knowCoinBalance -= activity.coinPerMinute;
                activity.checkBalanceRemain();
            }
            activity.sendCallState(new ProvideChatCallPack(activity.callId, "CallTalking", activity.callInfo.dialerId, activity.callInfo.pickerId));
        }
        activity.talkSeconds += 1;
        if (activity.callingFragment != null) {
            activity.callingFragment.updateCallTime(activity.talkSeconds);
        }
        if (activity.screenshotManager != null && activity.screenshotManager.shouldLog(activity.talkSeconds)) {
            activity.requestSnapshot();
        }
        // This compares the count after it has been increased, so recording stops once, at the end
        // of the first minute.
        if (activity.talkSeconds == 60) {
            AVChatManager.getInstance().stopAudioRecording();
        }
        // Muted remote audio is unmuted once the count passes silenceEndTime, and clearing the
        // flag makes this happen once.
        if (activity.remoteAudioMuted && activity.talkSeconds > activity.silenceEndTime) {
            activity.remoteAudioMuted = false;
            AVChatManager.getInstance().muteRemoteAudio(activity.callInfo.pickerId, false);
        }
    }
}
