/*
 * Drives one-sided audio grab calls through GrabVideoCallTest.payerCall and earnerCall, which
 * return a call screen whose own clock is stopped. Each test therefore sets elapsedSeconds, sends
 * message 65537 by hand and settles the host, letting the screen charge, credit or report and the
 * in-process server answer. Balances and income are read back both from the screen and from the
 * server's Member records. The end of a call is checked through the CallEndDialogActivity it opens
 * and that screen's intent extras.
 */
package com.zalravan.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.config.TipProvider;
import com.ixdarix.knowchat.db.dao.CallRecordDao;
import com.ixdarix.knowchat.entity.KnowCall;
import com.ixdarix.knowchat.event.AudioIllegalEvent;
import com.ixdarix.plp.R;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.zalravan.cacall.CallInfo;
import com.zalravan.cacall.GrabVideoCallTest;
import com.zalravan.common.CallEndDialogActivity;
import com.zalravan.common.CallEndInfo;
import com.zalravan.provide.HallCallTest;

import java.util.List;

import knowchat.server.Member;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 抢聊语音（单方）：付费方按分钟扣费、送礼扣费、余额不足挂断；服务端的提示文案；收益方按分钟收益（四舍六入五成双）；对方挂断后的结束页；声音违规的禁言与提示 */
@RunWith(RobolectricTestRunner.class)
public class GrabAudioCallTest {


    @Test
    public void payerChargedEachMinuteAndHungUpBelowZero() throws Exception {
        AppHost host = new AppHost();
        Member payer = host.newMember("阿明", "Male");
        Member earner = host.newMember("小美", "Female");
        payer.coins = 130;
        earner.callPrice = 120;                               // 语音半价：每分钟 60
        NimConsumeAudioActivity call = (NimConsumeAudioActivity) GrabVideoCallTest.payerCall(host, payer, earner, false);
        // Half of the 120 price gives 60, and that amount is charged on each tick.
        assertEquals(60, call.chargeInterval);
        GrabVideoCallTest.showsGuidance(host, call, false);

        // 130 - 60 leaves 70 coins, and the earner gets half of 60, which is 30.
        call.handler.sendEmptyMessage(65537);                 // 第 0 秒：扣第一分钟，余额 70（不足 3 分钟）
        host.settle();
        assertEquals(70, call.balance);
        assertEquals(70, payer.coins);
        assertEquals(30, earner.income);
        TextView tip = call.findViewById(R.id.tvCallingBalanceTip);
        // 70 covers less than three minutes at 60, so the balance tip is visible.
        assertTrue(tip.isShown());
        HallCallTest.gift(host, "玫瑰");                       // 送出的礼物从余额中扣除：余额 60
        // The gift's deduction reaches the balance asynchronously, so this waits up to the given
        // limit instead of settling once.
        host.await(s -> call.balance == 60, 30);

        // Only elapsedSeconds moves the call on: 60 - 60 leaves 0, which is below one minute, so a
        // recharge dialog opens.
        call.elapsedSeconds = 60;                             // 余额 0：不足 1 分钟，弹出充值
        call.handler.sendEmptyMessage(65537);
        host.settle();
        assertEquals(0, payer.coins);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        call.elapsedSeconds = 120;                            // 余额为负：提示并挂断
        call.handler.sendEmptyMessage(65537);
        // settle returns the screen now in front, here the end screen that the hang-up opened.
        Activity end = host.settle();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());
        assertTrue(end instanceof CallEndDialogActivity);
        assertEquals(0, end.getIntent().getIntExtra("type", -1));
        CallEndInfo info = (CallEndInfo) end.getIntent().getSerializableExtra("callEndInfo");
        // Two charged minutes at 60 give the 120 fee.
        assertEquals(120, info.callFee);
        assertTrue(info.balanceInsufficient);
        assertTrue(info.recordPath.endsWith(".wav"));          // 前 60 秒的录音
        assertTrue(host.server.calls.contains("ChatCallEnd"));
    }

    @Test
    public void serverBalanceInsufficientEndsCall() throws Exception {
        AppHost host = new AppHost();
        Member payer = host.newMember("阿明", "Male");
        Member earner = host.newMember("小美", "Female");
        payer.coins = 1000;
        host.server.store.tips.put(901, "求聊中请文明用语");       // 服务端的提示文案，登录后取得
        NimConsumeAudioActivity call = (NimConsumeAudioActivity) GrabVideoCallTest.payerCall(host, payer, earner, false);
        assertEquals("求聊中请文明用语", TipProvider.getTip(TipProvider.TipType.CALL_DIALER));
        // Coins are lowered on the server only, after the screen has loaded its balance. The
        // screen's own check passes, the server's charge fails, and the hang-up reason comes from
        // the server's reply.
        payer.coins = 20;                                     // 本地以为够，服务端已不够一分钟
        call.handler.sendEmptyMessage(65537);
        Activity end = host.settle();
        assertTrue(call.isFinishing());
        assertEquals("consumeBalanceInsufficient", call.callInfo.hangUpReason);
        assertTrue(end instanceof CallEndDialogActivity);
    }

    @Test
    public void earnerIncomeRoundedHalfEven() throws Exception {
        AppHost host = new AppHost();
        Member payer = host.newMember("阿明", "Male");
        Member earner = host.newMember("小美", "Female");
        earner.callPrice = 50;
        // 语音价 25 × 0.5 = 12.5，五成双取 12：三分钟 36
        NimAcquireAudioActivity call = (NimAcquireAudioActivity) GrabVideoCallTest.earnerCall(host, earner, payer, false);
        // Ticks at seconds 0, 60 and 120 each credit 12, the 12.5 share rounded half-even, for 36
        // in all.
        for (int second : new int[]{0, 60, 120}) {
            call.elapsedSeconds = second;
            call.handler.sendEmptyMessage(65537);
            host.settle();
        }
        assertEquals("已收获: 36流星", ((TextView) call.findViewById(R.id.tvCallingIncome)).getText().toString());
    }

    @Test
    public void peerHangUpEndsEarnerCallAndKeepsRecord() throws Exception {
        AppHost host = new AppHost();
        Member payer = host.newMember("阿明", "Male");
        Member earner = host.newMember("小美", "Female");
        NimAcquireAudioActivity call = (NimAcquireAudioActivity) GrabVideoCallTest.earnerCall(host, earner, payer, false);
        // The chat id is read while the call is live, because the server-side hang-up below must
        // name it.
        long chatId = AVChatManager.getInstance().getCurrentChatId();
        call.handler.sendEmptyMessage(65537);
        host.settle();

        host.server.nim.hangUp(payer.memberId, chatId);       // 付费方挂断，由 IM 通知到本方
        Activity end = host.settle();
        // The IM notice arrives on another thread, so this waits up to 30 × 100 ms for the screen
        // to finish.
        for (int i = 0; i < 30 && !call.isFinishing(); i++) {
            Thread.sleep(100);
            end = host.settle();
        }
        assertTrue(end instanceof CallEndDialogActivity);
        // An empty hangUpBy shows that the earner's side did not report itself as the one hanging
        // up when the peer ended the call.
        assertEquals("", host.server.store.grabCalls.get(call.callInfo.callId).hangUpBy);   // 未上报主动挂断
        List<KnowCall> calls = CallRecordDao.getInstance(call).queryCalls(earner.memberId);
        assertEquals("PickHang", calls.get(0).status);
    }

    /** 语音违规通知的消息体，键如 NoticeBodyAudioIllegal 所写 */
    static String illegal(CallInfo info, String offender, String result, String handType, String onset, String text) {
        // Builds the JSON by plain concatenation, so the values must not contain quotes or
        // backslashes; the same text fills both reminder fields.
        return "{\"callID\":\"" + info.callId + "\",\"illegalID\":\"" + offender + "\",\"result\":\"" + result + "\",\"handType\":\""
                + handType + "\",\"onsetTime\":\"" + onset + "\",\"beRmdContent\":\"" + text + "\",\"rmdContent\":\"" + text + "\"}";
    }

    @Test
    public void illegalAudioMutesPeerThenOneTipOffersHangUp() throws Exception {
        AppHost host = new AppHost();
        Member payer = host.newMember("阿明", "Male");
        Member earner = host.newMember("小美", "Female");
        payer.coins = 1000;
        earner.audioFinding = "3";                            // 服务端的声音检查：她违规，推送给双方，禁言她 30 秒
        NimConsumeAudioActivity call = (NimConsumeAudioActivity) GrabVideoCallTest.payerCall(host, payer, earner, false);
        call.handler.sendEmptyMessage(65537);                 // 第一分钟的状态上报
        // The audio check answers asynchronously after the first-minute status report, so this
        // polls up to about 5 s for the mute.
        for (int i = 0; i < 50 && !call.remoteSilenced; i++) {
            Thread.sleep(100);
            host.settle();
        }
        // Cleared so that later status reports find nothing further.
        earner.audioFinding = "";
        assertTrue(call.remoteSilenced);
        assertEquals(31, call.silentUntil);
        assertTrue(call.findViewById(R.id.tvCallingSilent).isShown());
        // At second 31 the mute has run out; this tick lifts it and hides the banner.
        call.elapsedSeconds = 31;                             // 禁言到期
        call.handler.sendEmptyMessage(65537);
        host.settle();
        assertFalse(call.remoteSilenced);
        assertFalse(call.findViewById(R.id.tvCallingSilent).isShown());

        // Counting the dialogs already showing lets the check below prove that the two posted
        // events together add one dialog, not two.
        long shown = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();   // 主界面的启动弹窗可能已显示
        EventBus.getDefault().post(new AudioIllegalEvent(illegal(call.callInfo, earner.memberId, "1", "2", "", "对方疑似违规")));
        EventBus.getDefault().post(new AudioIllegalEvent(illegal(call.callInfo, earner.memberId, "1", "5", "", "请文明聊天")));
        Dialog tip = ShadowDialog.getLatestDialog();          // 一次只显示一个提示
        assertEquals("挂断通话", ((TextView) tip.findViewById(R.id.btn_second)).getText().toString());
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        // The second button is the hang-up choice, and clicking it finishes the call screen.
        tip.findViewById(R.id.btn_second).performClick();
        host.settle();
        assertTrue(call.isFinishing());
    }
}
