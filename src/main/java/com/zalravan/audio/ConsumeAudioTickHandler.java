/*
 * Runs on the consuming call screen's handler and acts on two message types. The per-second tick
 * shows the call time, stops recording once, and charges chargeInterval whenever elapsedSeconds is
 * a multiple of 60, updating the stored call record. It also advances elapsedSeconds and lifts a
 * timed remote mute. The gift message subtracts the gift's credit from balance. Both paths lower
 * balance before calling checkBalance and stop handling when it returns true.
 */
package com.zalravan.audio;

import android.os.Handler;
import android.os.Message;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.notice.NoticeBodyGiftNotice;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.utils.DateUtils;
import com.ixdarix.knowchat.utils.NumberUtils;

import org.greenrobot.eventbus.EventBus;

class ConsumeAudioTickHandler extends Handler {

    final NimConsumeAudioActivity activity;

    ConsumeAudioTickHandler(NimConsumeAudioActivity owner) {
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // 每秒计时消息
        if (msg.what == 65537) {
            // 处理挂断指令
            if (activity.hungUp) {
                // Once hungUp is set, ticks change nothing, so neither the time, the balance nor
                // the mute deadline moves.
                return;
            }
            // 显示通话时长
            if (activity.audioFragment != null) {
                // The time shown is the value before this tick's increment.
                activity.audioFragment.showCallTime(DateUtils.formatDuration(activity.elapsedSeconds));
            }
            // 录制满 60 秒后停止本地录制
            if (activity.elapsedSeconds == 60) {
                // This runs once, on the tick where elapsedSeconds is exactly 60, which is also a
                // charging tick.
                AVChatManager.getInstance().stopAudioRecording();
            }
            // 定期刷新余额
            if ((activity.elapsedSeconds % 60) == 0) {
                // If elapsedSeconds starts at 0, charges fall on ticks 0, 60 and 120, so the first
                // charge comes at the start of the call. The balance is lowered before
                // checkBalance looks at it.
                activity.balance -= activity.chargeInterval;
                if (activity.checkBalance()) {
                    // Returning here also skips the elapsedSeconds increment and the mute check
                    // below.
                    return;
                }
                activity.sampleCount += 1;
                // fee is recomputed from the count, not accumulated: with chargeInterval 5, the
                // third charge gives a fee of 15.
                activity.fee = activity.sampleCount * activity.chargeInterval;
                // 更新费用
                if (activity.callRecord != null) {
                    String timeText = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss.SSS");
                    if (activity.sampleCount == 1) {
                        // The first charge's timestamp is kept in remark and reused as startTime
                        // on every later update.
                        activity.remark = timeText;
                    }
                    activity.callRecord.startTime = activity.remark;
                    activity.callRecord.endTime = timeText;
                    // minutes equals the number of charges so far.
                    activity.callRecord.minutes = String.valueOf(activity.sampleCount);
                    activity.callRecord.fee = String.valueOf(activity.fee);
                    activity.callRecord.updateTime = timeText;
                    activity.callRecordRepo.update(activity.callRecord);
                }
                if (!UserManager.isVip()) {
                    // VIP users skip this request, but the local record above is still updated.
                    activity.sendRecordRequest();
                }
            }
            activity.elapsedSeconds += 1;
            // 检查禁音对象
            if (activity.elapsedSeconds > activity.silentUntil && activity.remoteSilenced) {
                // The mute lifts on the first tick after elapsedSeconds passes silentUntil: with
                // silentUntil 150, it lifts when elapsedSeconds reaches 151.
                activity.remoteSilenced = false;
                activity.silentUntil = 0;
                EventBus.getDefault().post(new ChatEvent("closeAudioSilent", ""));
                AVChatManager.getInstance().muteRemoteAudio(activity.callInfo.peerMemberId, false);
            }
        } else if (msg.what == 65541) {
            // 礼物扣费消息
            NoticeDetail detail = (NoticeDetail) msg.obj;
            // Notice bodies that are not gift notices change nothing.
            if (detail.body instanceof NoticeBodyGiftNotice) {
                // giftCredit text is parsed to a long and subtracted in full, and checkBalance
                // then decides whether handling stops.
                long credit = NumberUtils.toLong(
                        ((NoticeBodyGiftNotice) detail.body).giftCredit);
                activity.balance -= credit;
                if (activity.checkBalance()) {
                    return;
                }
            }
        }
    }

}
