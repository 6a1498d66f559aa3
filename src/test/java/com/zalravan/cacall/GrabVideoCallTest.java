/*
 * Holds the shared helpers that put a grab call into a known state, plus the video-side tests that
 * use them. matchTab logs a member in and moves to the grab/request page. payerCall and earnerCall
 * then build a connected call through the in-process server and its IM handlers, stop the screen's
 * clock with stopTimer and return the screen, so tests send message 65537 themselves and settle.
 * await, awaitTip and tipShows poll for outcomes that arrive on other threads, sleeping 100 ms and
 * settling between checks. GrabAudioCallTest calls these same helpers, so any change to their
 * waits or assertions also affects that test.
 */
package com.zalravan.cacall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.entity.ProvideCallInfo;
import com.ixdarix.knowchat.event.NavigationEvent;
import com.ixdarix.knowchat.global.CallSession;
import com.ixdarix.plp.R;
import com.zalravan.audio.NimAcquireAudioActivity;
import com.zalravan.audio.NimConsumeAudioActivity;
import com.zalravan.common.AVChatBaseActivity;
import com.zalravan.common.CallEndDialogActivity;
import com.zalravan.common.CallEndInfo;
import com.zalravan.offercall.audio.NimOfferAudioDialerActivity;
import com.zalravan.offercall.video.NimOfferVideoDialerActivity;
import com.zalravan.provide.audio.NimAudioDialerActivity;
import com.zalravan.provide.video.NimVideoDialerActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;

import knowchat.server.GrabCallHandlers;
import knowchat.server.Member;
import knowchat.server.NimHandlers;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 抢聊视频（单方，对方经服务端）：付费方页面的声音提醒与对方挂断、已被抢走的求聊、截图鉴定结果的各种处理；聊场的邀约拨打入口 */
@RunWith(RobolectricTestRunner.class)
public class GrabVideoCallTest {

    /** 登录并停在首页的抢聊/求聊页 */
    static Activity matchTab(AppHost host, Member member) {
        // Camera and microphone are granted before login, so the call screens started later find
        // both permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity main = host.login(member);
        // Posting the navigation event switches the home screen to the acquire fragment; settle
        // then lets it lay out before the caller reads its views.
        EventBus.getDefault().post(new NavigationEvent("GoToAcquireFragment", ""));
        host.settle();
        return main;
    }

    /** Runs the app (and the IM poll) until the current screen is a cls. */
    public static Activity await(AppHost host, Class<? extends Activity> cls) throws InterruptedException {
        // Runs up to 60 rounds of 100 ms, about 6 s; sleeping as well as settling gives background
        // threads such as the IM poll time to deliver.
        for (int i = 0; i < 60 && !cls.isInstance(host.current()); i++) {
            Thread.sleep(100);
            host.settle();
        }
        // The failure message carries the screen actually in front and its visible texts.
        assertTrue(host.current() + " " + AppHost.visibleTexts(host.current()), cls.isInstance(host.current()));
        return host.current();
    }

    /** Runs the app until the newest alert dialog shows the text (a push or a check that comes in on its own). */
    public static void awaitTip(AppHost host, String text) throws InterruptedException {
        // Runs up to 50 rounds of 100 ms, about 5 s.
        for (int i = 0; i < 50 && !tipShows(text); i++) {
            Thread.sleep(100);
            host.settle();
        }
        assertTrue(text, tipShows(text));
    }

    public static boolean tipShows(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns false when no alert dialog has been shown; String.valueOf turns a null message
        // into "null" instead of throwing.
        return dialog != null && dialog.isShowing() && text.equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    /**
     * The call fragment asks for the screen's tips: the guidance of its scene (5 video, 11 audio, as the stand-in
     * configures them) slides in on the forbid-tips view; on video it goes again after its seconds.
     */
    public static void showsGuidance(AppHost host, AVChatBaseActivity call, boolean video) {
        // Video screens take an int argument and audio screens take none.
        if (video) {
            call.onShowTips(0);
        } else {
            call.onShowTips();
        }
        TextView tips = call.findViewById(R.id.tvForbidTips);
        assertTrue(tips.isShown());
        // Each guidance entry is read as seconds shown, then text: index 1 must match the view,
        // and index 0 sets how long video keeps it.
        String[] guidance = host.server.store.guidance.get(video ? "5" : "11");
        assertEquals(guidance[1], tips.getText().toString());
        if (video) {
            // Idling two seconds past the configured time leaves room for the hide step to finish
            // before the view is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Integer.parseInt(guidance[0]) + 2));
            assertFalse(tips.isShown());
        }
    }

    /** 停下页面自己的秒表，由测试按秒送计时消息 */
    public static void stopTimer(Activity call) throws Exception {
        // Consume screens keep their clock in a field named timer and acquire screens in
        // timerExecutor, and the field is read by reflection.
        boolean consume = call instanceof NimConsumeVideoActivity || call instanceof NimConsumeAudioActivity;
        Field timer = call.getClass().getDeclaredField(consume ? "timer" : "timerExecutor");
        timer.setAccessible(true);
        Object t = timer.get(call);
        // A Timer is cancelled; anything else is cast to ScheduledExecutorService, so a field of
        // another type fails here with ClassCastException.
        if (t instanceof Timer) {
            ((Timer) t).cancel();
        } else {
            ((ScheduledExecutorService) t).shutdownNow();
        }
    }

    /**
     * 付费方在求聊页发起求聊，收益方（经服务端，如她的抢聊请求）抢接：他收到通知，进入通话页面，接起她的呼入。
     * Returns his call screen, its clock stopped.
     */
    public static Activity payerCall(AppHost host, Member payer, Member earner, boolean video) throws Exception {
        Activity main = matchTab(host, payer);
        main.findViewById(video ? R.id.tv_consume_video : R.id.tv_consume_audio).performClick();
        host.settle();
        assertEquals(video ? "已发起视频求聊，等待女生抢接…" : "已发起语音求聊，等待女生抢接…",
                ((TextView) main.findViewById(R.id.tv_consume_status)).getText().toString());
        // The server records the request type under the payer's id, and the grab below looks the
        // request up by that id.
        assertEquals(video ? "CAChatVideo" : "CAChatAudio", host.server.store.grabRequests.get(payer.memberId));
        // The earner grabs through the server rather than through a screen of her own, and the
        // payer's app learns of it by notification.
        host.server.grabs.grab(earner, payer.memberId);
        Activity call = await(host, video ? NimConsumeVideoActivity.class : NimConsumeAudioActivity.class);
        // Stopped straight away, so from here on ticks come only from the test.
        stopTimer(call);
        // The current call id goes into the dial extra, tying the incoming call to this grab.
        String callId = CallSession.currentCallId;
        long chatId = host.server.nim.dialAs(earner.memberId, payer.memberId, video, "{\"callId\":\"" + callId + "\"}");
        // Polls up to about 5 s for the server's chat to reach talking, which requires the payer's
        // screen to accept the incoming call.
        for (int i = 0; i < 50 && !"talking".equals(host.server.nim.chat(chatId).state); i++) {
            Thread.sleep(100);
            host.settle();
        }
        assertEquals("talking", host.server.nim.chat(chatId).state);
        return call;
    }

    /**
     * 付费方的求聊在服务端（如他的求聊请求），收益方在抢聊页看到并抢接：她的通话页面打开，向他发起呼入，他接起。
     * Returns her call screen, its clock stopped.
     */
    public static Activity earnerCall(AppHost host, Member earner, Member payer, boolean video) throws Exception {
        // The request is placed on the server before login, so the list the earner sees already
        // holds it as the last row.
        host.server.grabs.apply(payer, video ? "CAChatVideo" : "CAChatAudio");
        Activity main = matchTab(host, earner);
        LinearLayout requests = main.findViewById(R.id.ll_acquire_requests);
        TextView newest = (TextView) requests.getChildAt(requests.getChildCount() - 1);
        assertEquals(payer.nickname + (video ? " 发起了视频求聊，点击抢聊" : " 发起了语音求聊，点击抢聊"), newest.getText().toString());
        newest.performClick();
        Activity call = await(host, video ? NimAcquireVideoActivity.class : NimAcquireAudioActivity.class);
        stopTimer(call);
        NimHandlers.Chat chat = host.server.nim.lastChat(earner.memberId);
        // Her screen dials asynchronously, so this waits up to about 5 s for her latest chat to
        // target the payer.
        for (int i = 0; i < 50 && (chat == null || !chat.callee.equals(payer.memberId)); i++) {
            Thread.sleep(100);
            chat = host.server.nim.lastChat(earner.memberId);
        }
        assertEquals(video, chat.video);
        // The dial extra must carry the current call id.
        assertTrue(chat.extra.contains(CallSession.currentCallId));
        // The payer accepts on the server side, which completes the connection her screen is
        // waiting for.
        host.server.nim.accept(payer.memberId, chat.chatId);
        host.settle();
        return call;
    }

    @Test
    public void payerVideoTipsTheAudioCheckAndHerHangUpEndsHisCall() throws Exception {
        AppHost host = new AppHost();
        Member payer = host.newMember("阿明", "Male");
        Member earner = host.newMember("小美", "Female");
        payer.coins = 500;
        earner.audioFinding = "5";                            // 服务端的声音检查：她的声音需提醒
        NimConsumeVideoActivity call = (NimConsumeVideoActivity) payerCall(host, payer, earner, true);
        GrabCallHandlers.GrabCall grab = host.server.store.grabCalls.get(call.callInfo.callId);
        showsGuidance(host, call, true);

        // This tick at second 0 comes after showsGuidance, which for video has already idled the
        // looper past the guidance time.
        call.mainHandler.sendEmptyMessage(65537);             // 第 0 秒：扣第一分钟，非会员上报状态
        host.settle();
        awaitTip(host, "对方声音涉嫌违规，请注意");
        earner.audioFinding = "";

        // Her hang-up goes through the server's IM on her latest chat, and the payer's screen must
        // answer it by opening the end screen.
        host.server.nim.hangUp(earner.memberId, host.server.nim.lastChat(earner.memberId).chatId);
        Activity end = await(host, CallEndDialogActivity.class);
        assertEquals(0, end.getIntent().getIntExtra("type", -1));
        // The 60 fee is what the single tick at second 0 charged.
        assertEquals(60, ((CallEndInfo) end.getIntent().getSerializableExtra("callEndInfo")).callFee);
        assertEquals("Ended", grab.status);

        // the earner's own hang-up report lands after the payer's end report: it still names her
        host.login(earner);
        // A fresh CallInfo with the same callId and the two members swapped opens her acquire
        // screen for the call that has already ended.
        CallInfo info = new CallInfo();
        info.callId = call.callInfo.callId;
        info.selfMemberId = earner.memberId;
        info.peerMemberId = payer.memberId;
        stopTimer(host.start(new Intent(RuntimeEnvironment.getApplication(), NimAcquireVideoActivity.class).putExtra("callInfo", info)));
        host.click(R.id.ivCallingHangUp);
        // Her late report overwrites Ended with AcquireHang and records her as the one who hung
        // up.
        assertEquals("AcquireHang", grab.status);
        assertEquals(earner.memberId, grab.hangUpBy);
    }

    @Test
    public void aRequestAnotherEarnerTookIsRefused() throws Exception {
        AppHost host = new AppHost();
        Member payer = host.newMember("阿明", "Male");
        Member earner = host.newMember("小美", "Female");
        host.server.grabs.apply(payer, "CAChatAudio");
        Activity main = matchTab(host, earner);
        LinearLayout requests = main.findViewById(R.id.ll_acquire_requests);
        // The newest row sits at shown - 1, and it is clicked only after another member has
        // already grabbed the request.
        int shown = requests.getChildCount();
        host.server.grabs.grab(host.newMember("小兰", "Female"), payer.memberId);
        requests.getChildAt(shown - 1).performClick();
        // settle returning main means that no call screen opened.
        assertEquals(main, host.settle());
        assertEquals("来晚了，TA的求聊已结束", ShadowToast.getTextOfLatestToast());
        // The refused request's row is removed from the list.
        assertEquals(shown - 1, requests.getChildCount());
    }

    /**
     * Builds the identify reply XML that the listener parses; the values are concatenated without
     * escaping.
     */
    static String identify(String result, String handType, String onset, String text) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><CallImageIdentifyToPack><ReturnFlag>#SUCCESS#</ReturnFlag><ReturnText></ReturnText>"
                + "<Result>" + result + "</Result><HandType>" + handType + "</HandType><OnsetTime>" + onset + "</OnsetTime><RmdContent>"
                + text + "</RmdContent><BeRmdContent>" + text + "</BeRmdContent></CallImageIdentifyToPack>";
    }

    @Test
    public void identifyResultsBlurTipAndHangUp() throws Exception {
        AppHost host = new AppHost();
        Member payer = host.newMember("阿明", "Male");
        Member earner = host.newMember("小美", "Female");
        payer.coins = 500;
        payer.consumeIdentify = "1";                         // 他的截图送检：她的画面违规，模糊 10 秒，并告诉她
        earner.snapshotFinding = "1";
        NimConsumeVideoActivity call = (NimConsumeVideoActivity) payerCall(host, payer, earner, true);
        // Six ticks with elapsedSeconds left unchanged; the identify result that flags her image
        // then blurs the view.
        for (int second = 0; second <= 5; second++) {
            call.mainHandler.sendEmptyMessage(65537);
            host.settle();
        }
        // The blur comes from an asynchronous identify, so this polls up to about 5 s for
        // connected.
        for (int i = 0; i < 50 && !call.connected; i++) {
            Thread.sleep(100);
            host.settle();
        }
        assertTrue(call.connected);
        assertTrue(call.findViewById(R.id.vCallingGlass).isShown());
        // A listener built on the call is fed replies directly below, in addition to whatever the
        // server's own identify sends.
        ImageIdentifyResponseListener identified = new ImageIdentifyResponseListener(call);
        List<NimHandlers.Message> sent = host.server.nim.sent(payer.memberId);
        for (int i = 0; i < 30 && sent.isEmpty(); i++) {       // IM 消息异步发出
            Thread.sleep(100);
            sent = host.server.nim.sent(payer.memberId);
        }
        assertEquals(earner.memberId, sent.get(sent.size() - 1).to);
        assertTrue(sent.get(sent.size() - 1).content.contains("你的画面涉嫌违规"));
        Dialog shown = ShadowDialog.getLatestDialog();           // 主界面的启动弹窗可能已显示
        // While the blur is on, a result with handType 2 opens no dialog.
        identified.onResponse(identify("1", "2", "", "遮挡中不再处理"));
        assertEquals(shown, ShadowDialog.getLatestDialog());
        // The blur runs until 16: the six ticks put the call at second 6, plus 10 seconds.
        assertEquals(16, call.warningCount);                   // 第 6 秒起 10 秒
        call.elapsedSeconds = 16;                              // 遮挡到期
        call.mainHandler.sendEmptyMessage(65537);
        host.settle();
        // The tick at 16 ends the blur, clearing connected and hiding the glass view.
        assertFalse(call.connected);
        assertFalse(call.findViewById(R.id.vCallingGlass).isShown());

        identified.onResponse(identify("1", "2", "", "对方疑似违规"));   // 疑似：提示，可挂断或不再提醒
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("挂断通话", ((TextView) tip.findViewById(R.id.btn_second)).getText().toString());
        // The third button chooses not to be reminded again, and after it a handType 1 result
        // shows no new dialog.
        tip.findViewById(R.id.btn_third).performClick();
        assertTrue(call.reminderShown);
        identified.onResponse(identify("1", "1", "", "不再提醒后不显示"));
        assertEquals(tip, ShadowDialog.getLatestDialog());

        // A result of 0 ends the call and records her as the offender.
        identified.onResponse(identify("0", "2", "", "对方违规，通话已结束"));   // 违规：挂断
        Activity end = host.settle();
        assertTrue(call.isFinishing());
        assertEquals(earner.memberId, call.callInfo.illegalUserId);
        assertTrue(end instanceof CallEndDialogActivity);
    }

    @Test
    public void offerDialersOpenTheDialers() throws Exception {
        AppHost host = new AppHost();
        Member dialer = host.newMember("阿明", "Male");
        Member picker = host.newMember("小美", "Female");
        Activity main = host.login(dialer);
        // Cleared so that no earlier call id remains in CallSession when the dialers launch.
        CallSession.currentCallId = "";                       // 前面的通话页已结束
        // The stored access level is handed to the dialer as the CallAccess extra.
        PreferenceHelper.putString("Call_Access_Next_Level", "私信");
        NimOfferVideoDialerActivity.launchActivity(main, new ProvideCallInfo(dialer.memberId, picker.memberId, picker.nickname, ""));
        // getNextStartedActivity removes the intent from the queue, so the second launch is read
        // on its own.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NimVideoDialerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("私信", started.getStringExtra("CallAccess"));
        NimOfferAudioDialerActivity.launchActivity(main, new ProvideCallInfo(dialer.memberId, picker.memberId, picker.nickname, ""));
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NimAudioDialerActivity.class.getName(), started.getComponent().getClassName());
    }
}
