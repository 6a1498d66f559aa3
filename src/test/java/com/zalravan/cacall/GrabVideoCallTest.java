package com.zalravan.cacall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.entity.ProvideCallInfo;
import com.ixdarix.knowchat.global.CallSession;
import com.ixdarix.plp.R;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.zalravan.common.CallEndDialogActivity;
import com.zalravan.common.CallEndInfo;
import com.zalravan.offercall.audio.NimOfferAudioDialerActivity;
import com.zalravan.offercall.video.NimOfferVideoDialerActivity;
import com.zalravan.provide.audio.NimAudioDialerActivity;
import com.zalravan.provide.video.NimVideoDialerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;

import knowchat.server.Member;
import knowchat.server.NimHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 抢聊视频：付费方扣费与对方挂断、截图鉴定结果的各种处理、收益方收益；IM 通道的呼叫入口 */
@RunWith(RobolectricTestRunner.class)
public class GrabVideoCallTest {

    static Activity start(AppHost host, Class<? extends Activity> cls, Member self, Member peer, int price, long balance, String rate) throws Exception {
        CallInfo info = new CallInfo();
        info.callId = "V" + self.memberId + peer.memberId;
        info.selfMemberId = self.memberId;
        info.peerMemberId = peer.memberId;
        info.peerNickname = peer.nickname;
        info.callPrice = price;
        info.balance = balance;
        info.rate = rate;
        Activity call = host.start(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("callInfo", info));
        // 停下页面自己的秒表，由测试按秒送计时消息
        Field timer = cls.getDeclaredField(cls == NimConsumeVideoActivity.class ? "timer" : "timerExecutor");
        timer.setAccessible(true);
        Object t = timer.get(call);
        if (t instanceof Timer) {
            ((Timer) t).cancel();
        } else {
            ((ScheduledExecutorService) t).shutdownNow();
        }
        return call;
    }

    static String identify(String result, String handType, String onset, String text) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><CallImageIdentifyToPack><ReturnFlag>#SUCCESS#</ReturnFlag><ReturnText></ReturnText>"
                + "<Result>" + result + "</Result><HandType>" + handType + "</HandType><OnsetTime>" + onset + "</OnsetTime><RmdContent>"
                + text + "</RmdContent><BeRmdContent>" + text + "</BeRmdContent></CallImageIdentifyToPack>";
    }

    @Test
    public void payerChargedFlingThenPeerHangUpShowsEnd() throws Exception {
        AppHost host = new AppHost();
        Member payer = host.newMember("阿明", "Male");
        Member earner = host.newMember("小美", "Female");
        payer.coins = 500;
        earner.callPrice = 60;
        host.login(payer);
        AVChatManager.getInstance().call2(earner.memberId, AVChatType.VIDEO, null, null);   // 双方进入同一通话
        host.settle();
        long chatId = AVChatManager.getInstance().getCurrentChatId();
        host.server.nim.accept(earner.memberId, chatId);
        NimConsumeVideoActivity call = (NimConsumeVideoActivity) start(host, NimConsumeVideoActivity.class, payer, earner, 60, 500, "0.5");

        call.mainHandler.sendEmptyMessage(65537);             // 第 0 秒：扣第一分钟，非会员上报状态
        host.settle();
        assertEquals(440, call.balance);
        assertEquals(440, payer.coins);
        assertEquals(30, earner.income);

        call.findViewById(R.id.dim_fling_view).performClick(); // 轻点手势层：收起操作栏
        assertEquals(View.GONE, call.findViewById(R.id.llCallingControls).getVisibility());

        host.server.nim.hangUp(earner.memberId, chatId);
        Activity end = host.settle();
        for (int i = 0; i < 30 && !call.isFinishing(); i++) {
            Thread.sleep(100);
            end = host.settle();
        }
        assertTrue(end instanceof CallEndDialogActivity);
        assertEquals(0, end.getIntent().getIntExtra("type", -1));
        assertEquals(60, ((CallEndInfo) end.getIntent().getSerializableExtra("callEndInfo")).callFee);
        assertEquals("Ended", host.server.store.grabCalls.get(call.callInfo.callId).status);

        // the earner's own hang-up report lands after the payer's end report: it still names her
        host.login(earner);
        NimAcquireVideoActivity acquire = (NimAcquireVideoActivity) start(host, NimAcquireVideoActivity.class, earner, payer, 60, 0, "0.5");
        acquire.callInfo.callId = call.callInfo.callId;
        host.click(R.id.ivCallingHangUp);
        assertEquals("AcquireHang", host.server.store.grabCalls.get(call.callInfo.callId).status);
        assertEquals(earner.memberId, host.server.store.grabCalls.get(call.callInfo.callId).hangUpBy);
    }

    @Test
    public void identifyResultsBlurTipAndHangUp() throws Exception {
        AppHost host = new AppHost();
        Member payer = host.newMember("阿明", "Male");
        Member earner = host.newMember("小美", "Female");
        payer.coins = 500;
        host.login(payer);
        NimConsumeVideoActivity call = (NimConsumeVideoActivity) start(host, NimConsumeVideoActivity.class, payer, earner, 60, 500, "0.5");
        call.mainHandler.sendEmptyMessage(65537);
        host.settle();
        ImageIdentifyResponseListener identified = new ImageIdentifyResponseListener(call);

        identified.onResponse(identify("0", "1", "10", "请注意着装"));   // 违规：模糊对方 10 秒，并告诉对方
        host.settle();
        assertTrue(call.connected);
        List<NimHandlers.Message> sent = host.server.nim.sent(payer.memberId);
        for (int i = 0; i < 30 && sent.isEmpty(); i++) {       // IM 消息异步发出
            Thread.sleep(100);
            sent = host.server.nim.sent(payer.memberId);
        }
        assertEquals(earner.memberId, sent.get(sent.size() - 1).to);
        assertTrue(sent.get(sent.size() - 1).content.contains("请注意着装"));
        Dialog shown = ShadowDialog.getLatestDialog();           // 主界面的启动弹窗可能已显示
        identified.onResponse(identify("1", "2", "", "遮挡中不再处理"));
        assertEquals(shown, ShadowDialog.getLatestDialog());
        assertEquals(11, call.warningCount);                   // 第 1 秒起 10 秒
        call.elapsedSeconds = 11;                              // 遮挡到期
        call.mainHandler.sendEmptyMessage(65537);
        host.settle();
        assertFalse(call.connected);

        identified.onResponse(identify("1", "2", "", "对方疑似违规"));   // 疑似：提示，可挂断或不再提醒
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("挂断通话", ((TextView) tip.findViewById(R.id.btn_second)).getText().toString());
        tip.findViewById(R.id.btn_third).performClick();
        assertTrue(call.reminderShown);
        identified.onResponse(identify("1", "1", "", "不再提醒后不显示"));
        assertEquals(tip, ShadowDialog.getLatestDialog());

        identified.onResponse(identify("0", "2", "", "对方违规，通话已结束"));   // 违规：挂断
        Activity end = host.settle();
        assertTrue(call.isFinishing());
        assertEquals(earner.memberId, call.callInfo.illegalUserId);
        assertTrue(end instanceof CallEndDialogActivity);
    }

    @Test
    public void earnerVideoIncomeHalfEvenAndLocalHangUp() throws Exception {
        AppHost host = new AppHost();
        Member payer = host.newMember("阿明", "Male");
        Member earner = host.newMember("小美", "Female");
        host.login(earner);
        // 15 × 0.5 = 7.5，五成双取 8：两分钟 16
        NimAcquireVideoActivity call = (NimAcquireVideoActivity) start(host, NimAcquireVideoActivity.class, earner, payer, 15, 0, "0.5");
        for (int second : new int[]{0, 60}) {
            call.elapsedSeconds = second;
            call.mainHandler.sendEmptyMessage(65537);
            host.settle();
        }
        assertEquals("已收获: 16流星", ((TextView) call.findViewById(R.id.tvCallingMessage)).getText().toString());

        Activity end = host.click(R.id.ivCallingHangUp);
        assertEquals(1, end.getIntent().getIntExtra("type", -1));
        assertEquals(16, ((CallEndInfo) end.getIntent().getSerializableExtra("callEndInfo")).callFee);
        assertEquals(earner.memberId, host.server.store.grabCalls.get(call.callInfo.callId).hangUpBy);
    }

    @Test
    public void offerDialersOpenTheDialers() throws Exception {
        AppHost host = new AppHost();
        Member dialer = host.newMember("阿明", "Male");
        Member picker = host.newMember("小美", "Female");
        Activity main = host.login(dialer);
        CallSession.currentCallId = "";                       // 前面的通话页已结束
        PreferenceHelper.putString("Call_Access_Next_Level", "私信");
        NimOfferVideoDialerActivity.launchActivity(main, new ProvideCallInfo(dialer.memberId, picker.memberId, picker.nickname, ""));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NimVideoDialerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("私信", started.getStringExtra("CallAccess"));
        NimOfferAudioDialerActivity.launchActivity(main, new ProvideCallInfo(dialer.memberId, picker.memberId, picker.nickname, ""));
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NimAudioDialerActivity.class.getName(), started.getComponent().getClassName());
    }
}
