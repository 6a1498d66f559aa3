/*
 * Runs the acquire-side call's per-second tick and shows pushed small-hope notices, on the looper
 * it is given. A tick updates the shown call time, takes snapshots on the logger's schedule, stops
 * audio recording at second 60, and on each whole minute settles earnings and the call record. It
 * then advances the second counter and lifts any blur or mute whose expiry has passed. All of this
 * state lives in the activity's fields, which the tip click listener also writes.
 */
package com.zalravan.cacall;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.zalravan.xyq.XyqBean;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.notice.NoticeBodySmallHope;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.utils.DateUtils;
import com.ixdarix.knowchat.utils.NumberUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;

/** 计时器任务执行 **/
class AcquireTimerHandler extends Handler {
    final NimAcquireVideoActivity activity;

    AcquireTimerHandler(NimAcquireVideoActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 65537) {
            // Once the call is hung up, ticks return before touching any state, so the counter
            // stops advancing.
            if (activity.hungUp) {// 结束通话
                return;
            }

            if (activity.videoFragment != null) {
                activity.videoFragment.updateCallTime(activity.elapsedSeconds);
            }

            // 60秒手动停止录制
            if (activity.elapsedSeconds == 60) {
                AVChatManager.getInstance().stopAudioRecording();
            }

            // Snapshots are skipped while a blur is pending: silentOnsetOffset stays at or above
            // the current second until the blur expires and resets it to 0.
            if (activity.callLogger.shouldLog(activity.elapsedSeconds) && activity.silentOnsetOffset < activity.elapsedSeconds) {
                activity.takeSnapshot();
            }

            // Second 0 also passes this test, so a counter starting at 0 counts its first minute
            // on the first tick.
            if (activity.elapsedSeconds % 60 == 0) {
                activity.hangUpCount = activity.hangUpCount + 1;// 分钟计数
                // Per-minute earnings are callPrice times the parsed rate, rounded half-even to a
                // whole number; price 10 and rate "0.25" give 2.5, which rounds to 2, so three
                // minutes make connectTime 6.
                BigDecimal b1 = new BigDecimal(activity.callInfo.callPrice * NumberUtils.parseDouble(activity.callInfo.rate));
                activity.connectTime = activity.hangUpCount * b1.setScale(0, BigDecimal.ROUND_HALF_EVEN).intValue();// 用户流星数

                if (activity.callRecord != null) {// 更新数据
                    String currentTime = DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS");
                    // The first minute's timestamp is kept in remarkText and reused as the
                    // record's start time on every later update.
                    if (activity.hangUpCount == 1) {
                        activity.remarkText = currentTime;
                    }
                    activity.callRecord.startTime = activity.remarkText;
                    activity.callRecord.endTime = currentTime;
                    activity.callRecord.minutes = String.valueOf(activity.hangUpCount);
                    activity.callRecord.amount = String.valueOf(activity.connectTime);
                    activity.callRecord.updateTime = currentTime;
                    activity.callRecordDao.update(activity.callRecord);
                }

                // Only non-VIP users see the running earnings total, and only once it is above
                // zero.
                if (activity.connectTime > 0 && activity.videoFragment != null) {
                    if (!UserManager.isVip()) {
                        activity.videoFragment.showMessage("已收获: " + activity.connectTime + "流星");
                    }
                }
            }

            // 时间每秒加1
            activity.elapsedSeconds++;

            // 毛玻璃遮挡到期
            if (activity.elapsedSeconds > activity.silentOnsetOffset && activity.speakerOn) {
                // The blur ends on the first tick whose counter has passed the stored expiry;
                // resetting the offset to 0 also lets snapshots resume.
                activity.speakerOn = false;
                activity.silentOnsetOffset = 0;
                EventBus.getDefault().post(new ChatEvent("hideGlassBg",""));
            }

            // 静音
            if (activity.elapsedSeconds > activity.silentStartTime && activity.silentAudio) {
                // Mute expiry mirrors the blur: flag and expiry are reset, then the peer's audio
                // is unmuted.
                activity.silentAudio = false;
                activity.silentStartTime = 0;
                EventBus.getDefault().post(new ChatEvent("closeAudioSilent",""));
                AVChatManager.getInstance().muteRemoteAudio(activity.callInfo.peerMemberId, false);// 打开对方声音
            }
        } else if (msg.what == 65540) {// 显示小星星推送
            // The message's obj must be a NoticeDetail; only small-hope bodies are shown, and only
            // while the video fragment exists.
            NoticeDetail noticeDetail = (NoticeDetail)msg.obj;
            if(noticeDetail.body instanceof NoticeBodySmallHope) {
                NoticeBodySmallHope smallHopeNotice = (NoticeBodySmallHope) noticeDetail.body;
                if (activity.videoFragment != null) {
                    activity.videoFragment.showSmallHope(new XyqBean(smallHopeNotice.getCode(), smallHopeNotice.getNoticeText()));
                }
            }
        }
    }
}
