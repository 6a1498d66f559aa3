/*
 * Runs the consume-side call's per-second tick and gift deductions on the looper it is given. A
 * tick updates the call time, takes scheduled snapshots, stops audio recording at second 60, and
 * on each whole minute charges unitPrice against the balance before updating the call record. It
 * returns early when checkBalance reports a shortfall. Otherwise the counter advances and any
 * expired blur or mute is lifted. Gift messages subtract the gift's credit from the balance and
 * check it again.
 */
package com.zalravan.cacall;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.notice.NoticeBodyGiftNotice;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.utils.DateUtils;
import com.ixdarix.knowchat.utils.NumberUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 计时器任务执行对象
 */
class ConsumeTimerHandler extends Handler {
    final NimConsumeVideoActivity activity;

    ConsumeTimerHandler(NimConsumeVideoActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 65537) {
            if (activity.hungUp) {// 结束通话
                return;
            }

            if (activity.videoFragment != null) {
                activity.videoFragment.updateCallTime(activity.elapsedSeconds);
            }

            // Here warningCount holds the blur expiry second, so snapshots pause while a blur is
            // pending and resume once it is reset to 0.
            if (activity.snapshotPicker.shouldLog(activity.elapsedSeconds) && activity.warningCount < activity.elapsedSeconds) {
                activity.takeSnapshot();
            }

            // 60秒手动停止录制
            if (activity.elapsedSeconds == 60) {
                AVChatManager.getInstance().stopAudioRecording();
            }

            if (activity.elapsedSeconds % 60 == 0) {
                // The minute is charged before the check: with balance 100 and unitPrice 30,
                // charges at seconds 0, 60 and 120 leave 70, 40 and 10, and the next leaves -20.
                activity.balance = activity.balance - activity.unitPrice;
                // When checkBalance returns true the tick returns before the counter advances, so
                // that minute is not counted and elapsedSeconds stays where it was.
                if (activity.checkBalance()) {// 余额不足
                    return;
                }

                activity.extraCount = activity.extraCount + 1;// 分钟计数
                // Spent amount is minutes times unitPrice; 3 minutes at 30 gives 90.
                activity.talkedTime = activity.extraCount * activity.unitPrice;// 消费金额

                if (activity.callRecord != null) {
                    String currentTime = DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS");
                    if (activity.extraCount == 1) {
                        activity.lastText = currentTime;
                    }
                    activity.callRecord.startTime = activity.lastText;
                    activity.callRecord.endTime = currentTime;
                    activity.callRecord.minutes = String.valueOf(activity.extraCount);
                    activity.callRecord.amount = String.valueOf(activity.talkedTime);
                    activity.callRecord.updateTime = currentTime;
                    activity.dataManager.update(activity.callRecord);
                }

                // Call status is sent each minute only for non-VIP users.
                if (!UserManager.isVip()) {
                    activity.sendCallStatus();
                }
            }

            // 时间每秒加1
            activity.elapsedSeconds++;

            // 毛玻璃遮挡到期
            if (activity.elapsedSeconds > activity.warningCount && activity.connected) {
                // Here connected marks an active blur; it is cleared together with its expiry once
                // the counter passes it.
                activity.connected = false;
                activity.warningCount = 0;
                EventBus.getDefault().post(new ChatEvent("hideGlassBg", ""));
            }

            // 静音
            if (activity.elapsedSeconds > activity.silentUntil && activity.audioSilenced) {
                activity.audioSilenced = false;
                activity.silentUntil = 0;
                EventBus.getDefault().post(new ChatEvent("closeAudioSilent",""));
                AVChatManager.getInstance().muteRemoteAudio(activity.callInfo.peerMemberId, false);// 打开对方声音
            }
        } else if (msg.what == 65540) {

        } else if (msg.what == 65541) {// 礼物消息推送
            NoticeDetail noticeDetail = (NoticeDetail)msg.obj;
            if(noticeDetail.body instanceof NoticeBodyGiftNotice) {
                NoticeBodyGiftNotice giftNotice = (NoticeBodyGiftNotice)noticeDetail.body;
                // Gift credit is parsed and deducted at once, outside the minute charge, and the
                // balance is checked straight after.
                long giftCredit = NumberUtils.parseInt(giftNotice.giftCredit);
                activity.balance = activity.balance - giftCredit;
                if (activity.checkBalance()) {// 余额不足
                    return;
                }
            }
        }
    }
}
