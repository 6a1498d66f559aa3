/*
 * Runs on the given looper and drives the dialer side of a call through three message codes. 4097
 * updates the ringing status and ends the dial attempt at its limit. 4100 deducts gift credit from
 * the local coin balance. 65537 is the per-second tick of a connected call: it shows elapsed time,
 * charges each minute, writes the call record and lifts a timed remote mute. All state lives on
 * the activity, so this handler only reads and writes the activity's fields and calls its methods.
 */
package com.zalravan.provide.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.ixdarix.knowchat.entity.CallRecord;
import com.ixdarix.knowchat.entity.ProvideChatCallPack;
import com.ixdarix.knowchat.entity.Scrollbar;
import com.ixdarix.knowchat.entity.notice.NoticeBodyGiftNotice;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.utils.DateUtils;
import com.ixdarix.knowchat.utils.NumberUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

class DialerHandler extends Handler {

    final NimAudioDialerActivity activity;

    DialerHandler(NimAudioDialerActivity activity, Looper mainLooper) {
        super(mainLooper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4097:
                // The tip comes from the scrollbar entry whose time equals dialSourceType as a
                // string. When several entries match, the last one wins. When none match, the
                // previous dialingTip stays.
                if (activity.dialerFragment != null && activity.dialerFragment.statusText != null) {
                    if(activity.scrollbarList != null && activity.scrollbarList.size() > 0){
                        for(int i=0;i<activity.scrollbarList.size();i++){
                            Scrollbar scrollbar = activity.scrollbarList.get(i);
                            if(scrollbar !=null && String.valueOf(activity.dialSourceType).equals(scrollbar.time)){
                                activity.dialingTip = scrollbar.content;
                            }
                        }
                    }
                    // The dots cycle with dialSourceType modulo 3, so 31 gives one dot, 32 two
                    // dots and 33 three dots.
                    if (activity.dialSourceType % 3 == 1) {
                        activity.dialerFragment.statusText.setText(activity.dialingTip+" .");
                    } else if (activity.dialSourceType % 3 == 2) {
                        activity.dialerFragment.statusText.setText(activity.dialingTip+" ..");
                    } else if (activity.dialSourceType % 3 == 0) {
                        activity.dialerFragment.statusText.setText(activity.dialingTip+" ...");
                    }
                }

                // Above 30 the attempt is flagged as missed, and at exactly 60 the dial attempt is
                // ended.
                if (activity.dialSourceType > 30) {
                    activity.isMissedCall = true;
                }
                if (activity.dialSourceType == 60) {
                    activity.isDialEnded = true;

                    // The ending steps run in this order: hang-up reason and termination pack,
                    // then the missed-pick pack, then audio release, then removal of the timeout
                    // task so that task does not run afterwards.
                    activity.setHangUpReason("拨打等待超时");
                    activity.sendCallPack("DialTermination");
                    //标记被叫端未摘机
                    activity.postPickCallPack("PickMissed");

                    activity.releaseAudio();

                    activity.uiHandler.removeCallbacks(activity.dialTimeoutTask);

                    activity.playUnableAnswer();
                    // The status text is set last, and only if the fragment and its view still
                    // exist; the earlier steps run either way.
                    if (activity.dialerFragment == null || activity.dialerFragment.statusText == null) {
                        return;
                    }
                    activity.dialerFragment.statusText.setText("通话结束");
                }
                break;
            case 4100:
                // msg.obj must be a NoticeDetail. Only gift notices change the balance, reducing
                // it by the credit parsed to an int.
                NoticeDetail noticeDetail = (NoticeDetail) msg.obj;
                if (noticeDetail.body instanceof NoticeBodyGiftNotice) {
                    NoticeBodyGiftNotice giftNotice = (NoticeBodyGiftNotice) noticeDetail.body;
                    activity.knowCoinBalance -= NumberUtils.toInt(giftNotice.giftCredit);
                }
                break;
            case 65537:
                // Once the balance has run out or the call is hung up, ticks are dropped and
                // callDuration stops advancing.
                if (activity.isBalanceInsufficient || activity.isHangUp) {
                    return;
                }

                if (activity.callingFragment != null) {
                    activity.callingFragment.showCallTime(DateUtils.formatDuration(activity.callDuration));
                }
                // Audio recording is stopped on the tick where callDuration equals 60.
                if (activity.callDuration == 60) {
                    AVChatManager.getInstance().stopAudioRecording();
                }
                // Billing needs callPrice above 0 and runs before callDuration is incremented. A
                // tick that sees 0 therefore bills the first minute up front, the tick that sees
                // 60 bills the second minute, and so on.
                if (activity.callDuration % 60 == 0) {
                    //每分钟通话扣币
                    if (activity.callPrice > 0) {

                        activity.countFreeTime();
                        // Coins are deducted only when no free minute or no free call remains. If
                        // the balance then falls below zero, the call ends before any record is
                        // written.
                        if (activity.freeMinutes == 0 || activity.freeCalls == 0) {
                            activity.checkBalance();
                            activity.knowCoinBalance -= activity.callPrice;
                            if (activity.knowCoinBalance < 0 && activity.callPrice > 0) {
                                activity.isBalanceInsufficient = true;
                                activity.endCall();
                                return;
                            }
                        }

                        // ringCount counts billed minutes, and chargeTotal leaves out the free
                        // ones. For example, 3 minutes with freeTimeUsed 1 at price 10 give 20.
                        // While free time remains, the previous total is kept.
                        activity.ringCount += 1;
                        if (activity.freeMinutes == 0 || activity.freeCalls == 0) {
                            activity.chargeTotal = (activity.ringCount - activity.freeTimeUsed) * activity.callPrice;
                        }
                        activity.callRecord = new CallRecord();
                        activity.callRecord.callId = activity.callId;
                        String recordTime = DateUtils.DATE_TIME_FORMAT.get().format(new Date());
                        // The first billed minute fixes the talk start time in callTypeLabel.
                        // Later records reuse that value while lastChargeTime moves forward.
                        if (activity.ringCount == 1) {
                            activity.callTypeLabel = recordTime;
                        }
                        activity.callRecord.talkStartTime = activity.callTypeLabel;
                        activity.callRecord.lastChargeTime = recordTime;
                        activity.callRecord.talkMinutes = String.valueOf(activity.ringCount);
                        activity.callRecord.chargeTotal = String.valueOf(activity.chargeTotal);
                        activity.callRecord.status = "CallTalking";
                        activity.callRecord.statusTime = recordTime;
                        // chargeMode is chosen before the free counters are decremented, so the
                        // minute that uses the last free unit is still written as Free.
                        if(activity.freeMinutes > 0 && activity.freeCalls > 0){
                            activity.callRecord.chargeMode = "Free";
                        }else{
                            activity.callRecord.chargeMode = "";
                        }
                        activity.callRecordDao.update(activity.callRecord);

                        if (activity.freeMinutes > 0 && activity.freeCalls > 0) {
                            activity.freeMinutes -= 1;
                            activity.freeCalls -= 1;
                        }

                        // Each billed minute also posts a CallTalking status that carries the
                        // dialer and picker ids.
                        ProvideChatCallPack provideChatCallPack = new ProvideChatCallPack(activity.callId, "CallTalking", activity.callInfo.dialerId, activity.callInfo.pickerId);
                        activity.postCallStatus(provideChatCallPack);
                    }
                }
                activity.callDuration += 1;

                // The remote mute ends on the first tick after callDuration passes
                // silentStartTime. The picker's audio is unmuted and closeAudioSilent is posted
                // for the UI.
                if (activity.callDuration > activity.silentStartTime && activity.isAudioSilent) {
                    activity.isAudioSilent = false;
                    activity.silentStartTime = 0;
                    EventBus.getDefault().post(new ChatEvent("closeAudioSilent", ""));
                    AVChatManager.getInstance().muteRemoteAudio(activity.callInfo.pickerId, false);
                }
                break;
            default:
                break;
        }
    }

}
