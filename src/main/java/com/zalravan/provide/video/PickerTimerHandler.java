/*
 * Runs the in-call clock on the looper given at construction. Each defaultMessageWhat message,
 * queued by TickTimerTask, updates the call-time display and takes snapshots. It also bills and
 * records each multiple of 60, advances callDuration, and ends the glass-cover and audio-silence
 * windows set by WarmTipHandleClickListener. A messageWhat message instead carries a NoticeDetail
 * whose small-hope body is shown on the video fragment.
 */
package com.zalravan.provide.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.zalravan.xyq.XyqBean;
import com.ixdarix.knowchat.entity.notice.NoticeBodySmallHope;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.Date;

class PickerTimerHandler extends Handler {

    final NimVideoPickerActivity activity;

    /**
     * Message类型的Handler
     * @param mainLooper mainLooper
     */
    PickerTimerHandler(NimVideoPickerActivity activity, Looper mainLooper) {
        super(mainLooper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 刷新通话界面
        if (msg.what == activity.defaultMessageWhat) {
            // Once the call is hung up, a tick does nothing and callDuration stops advancing.
            if (activity.isHangUp) {
                return;
            }
            if (activity.videoFragment != null) {
                activity.videoFragment.updateCallTime(activity.callDuration);
            }
            // Audio recording is stopped on the single tick where callDuration equals 60.
            if (activity.callDuration == 60) {
                AVChatManager.getInstance().stopAudioRecording();
            }
            // 高频率截屏逻辑
            if (activity.dialerSession.shouldLog(activity.callDuration)) {
                // While a glass cover is active, warnCount is at least callDuration, so snapshots
                // pause. For example, callDuration 100 with onset 30 gives warnCount 130, and
                // there are no snapshots through 130.
                if(activity.warnCount < activity.callDuration) {
                    activity.snapshotLocalVideo();
                }
            }

            // 按分钟进行通话上报
            if (activity.callDuration % 60 == 0 && activity.price > 0) {
                activity.countSample();
                activity.tickCount++;
                if (activity.discountPrice == 0 || activity.fixedPrice == 0) {
                    // The charge is billable ticks times the per-tick price rounded half-even.
                    // With tickCount 3, sampleCount 1 and a product of 3.5 (which rounds to 4),
                    // pickCount is 8; a product of 2.5 would round to 2.
                    activity.pickCount = (activity.tickCount - activity.sampleCount) *
                            new BigDecimal(activity.price * activity.rate)
                                    .setScale(0, BigDecimal.ROUND_HALF_EVEN).intValue();
                }

                if (activity.callRecord != null) {
                    String sessionTime = DateUtils.dateFormat.get().format(new Date());
                    // The first billed tick fixes sessionTag, which then stays the record's start
                    // time on every later update.
                    if(activity.tickCount == 1) {
                        activity.sessionTag = sessionTime;
                    }
                    activity.callRecord.startTime = activity.sessionTag;
                    activity.callRecord.endTime = sessionTime;
                    activity.callRecord.callMinutes = String.valueOf(activity.tickCount);
                    activity.callRecord.callCharge = String.valueOf(activity.pickCount);
                    activity.callRecord.callStatus = "CallTalking";
                    activity.callRecord.updateTime = sessionTime;
                    if (activity.discountPrice > 0 && activity.fixedPrice > 0) {
                        activity.callRecord.chargeType = "Free";
                    } else {
                        activity.callRecord.chargeType = "";
                    }

                    activity.callRecordStore.update(activity.callRecord);
                }
                // Each billed tick with both counters positive uses one free unit, so the record
                // is marked Free until either counter reaches zero.
                if (activity.discountPrice > 0 && activity.fixedPrice > 0) {
                    activity.discountPrice--;
                    activity.fixedPrice--;
                }
            }
            activity.callDuration++;

            // The glass cover ends on the first tick past warnCount; resetting warnCount to 0 lets
            // snapshots resume.
            if(activity.callDuration > activity.warnCount && activity.isClosed) {
                activity.isClosed = false;
                activity.warnCount = 0;
                EventBus.getDefault().post(new ChatEvent("hideGlassBg", ""));
            }

            // 静音处理
            if(activity.callDuration > activity.silentEndTime && activity.audioSilent) {
                activity.audioSilent = false;
                activity.silentEndTime = 0;
                EventBus.getDefault().post(new ChatEvent("closeAudioSilent", ""));
                AVChatManager.getInstance().muteRemoteAudio(activity.callPack.accountId, false);
            }
        } else if (msg.what == activity.messageWhat) {
                // msg.obj must be a NoticeDetail; bodies of other types are ignored.
                NoticeDetail detail = (NoticeDetail) msg.obj;
                if(detail.body instanceof NoticeBodySmallHope) {
                    NoticeBodySmallHope hope = (NoticeBodySmallHope)detail.body;
                    if (activity.videoFragment != null) {
                        activity.videoFragment.showSmallHope(new XyqBean(hope.getCode(),hope.getNoticeText()));
                    }
                }
            }
    }
}
