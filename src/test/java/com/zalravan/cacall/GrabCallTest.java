package com.zalravan.cacall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.SecondApp;
import com.ixdarix.plp.R;
import com.zalravan.audio.NimConsumeAudioActivity;
import com.zalravan.common.CallEndDialogActivity;
import com.zalravan.provide.HallCallTest;

import java.util.ArrayList;
import java.util.List;

import knowchat.server.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Two members on two apps in one run (the earner's app in a JVM of its own, SecondApp): he asks on 求聊, she grabs
 * on 抢聊, a video call and then an audio call; the minute's charge and earnings on both screens and in the store,
 * her flagged snapshot of him and the audio check's push bring their tips, one side hangs up and both end screens
 * show the figures.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabCallTest {

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    static boolean shows(Activity screen, String... texts) {
        return AppHost.visibleTexts(screen).containsAll(List.of(texts));
    }

    /** Taps the home tab with the title. */
    static void tab(AppHost host, Activity main, String title) {
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.magic_indicator_homepage).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.settle();
        ViewPager pages = main.findViewById(R.id.vp_homepage);
        assertEquals(title, pages.getAdapter().getPageTitle(pages.getCurrentItem()));
    }

    /** A quick leftward swipe on the view. */
    static void fling(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    static boolean peerShown(Activity screen) {
        return ((ViewGroup) screen.findViewById(R.id.flCallingRemoteRender)).getChildCount() == 1;
    }

    @Test
    public void payerAsksEarnerGrabsTheyTalkByVideoThenAudio() throws Exception {
        AppHost host = new AppHost();
        Member payer = host.newMember("阿明", "Male");
        Member earner = host.newMember("小美", "Female");
        payer.coins = 570;                                  // the first minute (25) and his 钻戒 gift (520) leave one minute
        earner.callPrice = 25;                              // video 25 a minute, her share 12.5 kept half-even: 12; audio 12, hers 6
        earner.acquireIdentify = "1";                       // her snapshots of him are checked, and flagged
        payer.snapshotFinding = "5";
        SecondApp earnerApp = new SecondApp(EarnerApp.class, earner);
        grant();
        Activity main = host.login(payer);
        earnerApp.await(host, "logged in", 180);

        // video: he asks, she grabs; his screen shows her, the guidance, her check's warning to him and what his gift
        // leaves; his blur stays through a fling; he hangs up
        tab(host, main, "求聊");
        main.findViewById(R.id.tv_consume_video).performClick();
        Activity video = host.await(s -> s instanceof NimConsumeVideoActivity && shows(s, "小美", host.server.store.guidance.get("5")[1]), 120);
        host.await(s -> peerShown(s) && payer.coins == 545 && earner.income == 12
                && GrabVideoCallTest.tipShows("你的画面涉嫌违规，请规范通话行为"), 60);
        HallCallTest.gift(host, "钻戒");
        host.await(s -> shows(s, "余额仅够通话1分钟") && payer.coins == 25, 30);
        host.click(R.id.ivCallingVideo);                                   // 模糊自己的画面
        host.await(s -> HallCallTest.preview(s) == 0xFF808080, 10);
        fling(video.findViewById(R.id.dim_fling_view));
        assertEquals(0xFF808080, HallCallTest.preview(video));
        video.findViewById(R.id.dim_fling_view).performClick();     // 轻点手势层：收起操作栏
        assertEquals(View.GONE, video.findViewById(R.id.llCallingControls).getVisibility());
        earnerApp.await(host, "talking", 90);
        Activity end = host.click(R.id.ivCallingHangUp);
        assertTrue(shows(end, "本次消费 25流星"));
        assertEquals(payer.memberId, host.server.store.grabCalls.get(((NimConsumeVideoActivity) video).callInfo.callId).hangUpBy);
        earnerApp.await(host, "ended", 60);

        // audio: the check of her voice is pushed to both sides, his tip shows; he says hello, she hangs up
        earner.audioFinding = "5";
        main.findViewById(R.id.tv_consume_audio).performClick();
        Activity audio = host.await(s -> s instanceof NimConsumeAudioActivity && shows(s, "小美", host.server.store.guidance.get("11")[1]), 120);
        host.await(s -> shows(s, "余额不足3分钟，请及时充值") && GrabVideoCallTest.tipShows("对方声音涉嫌违规，请注意"), 60);
        ((EditText) audio.findViewById(R.id.etCallingMessage)).setText("你好");
        host.click(R.id.tvCallingSend);
        end = host.await(s -> s instanceof CallEndDialogActivity, 90);
        assertTrue(shows(end, "本次消费 12流星"));
        earnerApp.finish(host, 60);
        assertEquals(13, payer.coins);
        assertEquals(18 + 260, earner.income);               // and half his gift
        assertEquals(earner.memberId, host.server.store.grabCalls.get(((NimConsumeAudioActivity) audio).callInfo.callId).hangUpBy);
    }

    /** The earner's app, in the second JVM. */
    @RunWith(RobolectricTestRunner.class)
    public static class EarnerApp {

        /** On 抢聊: refreshes until his request shows, and grabs it. */
        static Activity grab(AppHost host, Activity main, String request) {
            LinearLayout requests = main.findViewById(R.id.ll_acquire_requests);
            host.await(s -> {
                main.findViewById(R.id.tv_acquire_refresh).performClick();
                return shows(main, request);
            }, 120);
            TextView newest = (TextView) requests.getChildAt(requests.getChildCount() - 1);
            assertEquals(request, newest.getText().toString());
            newest.performClick();
            return host.settle();
        }

        @Test
        public void grabsHisVideoThenHisAudioRequest() throws Exception {
            AppHost host = new AppHost(null);
            grant();
            String[] me = SecondApp.member();
            Activity main = host.login(me[0], me[1]);
            System.out.println("logged in");
            tab(host, main, "抢聊");

            Activity video = grab(host, main, "阿明 发起了视频求聊，点击抢聊");
            assertTrue(shows(video, "通话中请勿透露个人隐私与钱财信息"));      // the guidance
            host.await(s -> shows(s, "阿明", "已收获: 12流星") && peerShown(s) && GrabVideoCallTest.tipShows("对方画面涉嫌违规，请注意"), 90);
            host.click(R.id.ivCallingVideo);                               // 模糊自己的画面
            host.await(s -> HallCallTest.preview(s) == 0xFF808080, 10);
            System.out.println("talking");
            Activity end = host.await(s -> s instanceof CallEndDialogActivity, 60);
            assertTrue(shows(end, "本次收益 12流星"));
            System.out.println("ended");
            host.click(R.id.tvCallEndClose);

            Activity audio = grab(host, main, "阿明 发起了语音求聊，点击抢聊");
            assertTrue(shows(audio, "语音聊天请文明用语"));
            host.await(s -> shows(s, "阿明", "已收获: 6流星", "阿明：你好") && GrabVideoCallTest.tipShows("你的声音涉嫌违规，请文明聊天"), 90);
            end = host.click(R.id.ivCallingHangUp);
            assertTrue(shows(end, "本次收益 6流星"));
        }
    }
}
