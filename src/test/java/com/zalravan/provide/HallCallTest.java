package com.zalravan.provide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.SecondApp;
import com.ixdarix.knowchat.group.complain.detail.ComplainTest;
import com.ixdarix.knowchat.group.person.PersonHomeActivity;
import com.ixdarix.plp.R;
import com.zalravan.cacall.GrabVideoCallTest;
import com.zalravan.common.CallEndDialogActivity;
import com.zalravan.provide.audio.NimAudioDialerActivity;
import com.zalravan.provide.audio.NimAudioPickerActivity;
import com.zalravan.provide.video.NimVideoDialerActivity;
import com.zalravan.provide.video.NimVideoPickerActivity;

import java.util.List;

import knowchat.server.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Two members on two apps in one run call each other (the picker's app in a JVM of its own, SecondApp; the two meet
 * only through the server stand-in): each call rings the picker as what it is, an audio call and then a video call are
 * answered (time, income, tips, the video call's snapshot warnings, messages and gift on both sides, the figures on both end screens, a report
 * carrying its recording), a third call is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class HallCallTest {

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    static boolean shows(Activity screen, String... texts) {
        return AppHost.visibleTexts(screen).containsAll(List.of(texts));
    }

    /** The call time on the calling screen ("00:00" before it shows). */
    static String time(Activity screen) {
        TextView time = screen.findViewById(R.id.tvCallingTime);
        return time == null ? "00:00" : time.getText().toString();
    }

    static void say(AppHost host, String text) {
        ((EditText) host.current().findViewById(R.id.etCallingMessage)).setText(text);
        host.click(R.id.tvCallingSend);
    }

    /** The call button on the member's home: video, or audio for a member who takes audio only. */
    static Activity call(AppHost host, Member picker) {
        host.start(new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class)
                .putExtra("memberID", picker.memberId).putExtra("key_enter_type", 3));
        return host.click(R.id.fl_home_notice);
    }

    /** Sends the gift from the call screen's gift list. */
    public static void gift(AppHost host, String name) {
        host.click(R.id.tvCallingGift);
        View gifts = null;
        for (Fragment calling : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            Fragment dialog = calling.getChildFragmentManager().findFragmentByTag("gift");
            gifts = dialog == null ? gifts : dialog.getView();
        }
        ViewGroup cells = gifts.findViewById(R.id.ll_gift_list);
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (((TextView) cells.getChildAt(i)).getText().toString().startsWith(name)) {
                cells.getChildAt(i).performClick();
            }
        }
        gifts.findViewById(R.id.tv_gift_send).performClick();
    }

    /** The grey of the local preview (the camera's frames after the call screen's filter). */
    public static int preview(Activity screen) {
        View render = ((ViewGroup) screen.findViewById(R.id.flCallingLocalRender)).getChildAt(0);
        return ((ColorDrawable) render.getBackground()).getColor();
    }

    @Test
    public void twoMembersCallEachOther() throws Exception {
        AppHost host = new AppHost();
        Member dialer = host.newMember("阿明", "Male");
        Member picker = host.newMember("小美", "Female");
        dialer.coins = 800;
        picker.callPrice = 60;
        SecondApp pickerApp = new SecondApp(PickerApp.class, picker);
        grant();
        Activity main = host.login(dialer);
        pickerApp.await(host, "logged in", 180);

        // an audio call: the guidance tip, the time on both sides; the record keeps her name
        picker.audioOnly = true;
        Activity audio = call(host, picker);
        assertTrue(audio instanceof NimAudioDialerActivity);
        assertTrue(shows(audio, "付TA 30 流星/分钟"));                      // audio at its own price: half the video one
        host.await(s -> shows(s, host.server.store.guidance.get("4")[1]), 90);
        host.await(s -> !"00:00".equals(time(s)), 30);
        pickerApp.await(host, "talking", 60);
        Activity end = host.click(R.id.ivCallingHangUp);
        assertTrue(shows(end, "本次消费 " + (800 - dialer.coins) + "流星"));
        assertTrue(800 - dialer.coins > 0 && (800 - dialer.coins) % 30 == 0);
        main.findViewById(R.id.ll_third_tab).performClick();
        host.settle();
        ((ViewPager) main.findViewById(R.id.vpNotice)).setCurrentItem(1);
        RecyclerView records = main.findViewById(R.id.rv_call_record);
        host.await(s -> records.getChildCount() == 1, 10);
        assertEquals("小美", ((TextView) records.getChildAt(0).findViewById(R.id.tv_call_record_nickname)).getText().toString());

        // a second call in the same run, video: the check of her picture warns both, her message, mine and a gift,
        // the tip, the time, blur, both end screens
        picker.audioOnly = false;
        picker.snapshotFinding = "5";
        host.server.store.checkCallSnapshots = true;
        int coins = dialer.coins;
        Activity screen = call(host, picker);
        assertTrue(screen instanceof NimVideoDialerActivity);
        host.await(s -> shows(s, host.server.store.guidance.get("5")[1]), 90);
        host.await(s -> GrabVideoCallTest.tipShows("对方画面涉嫌违规，请注意"), 60);
        host.await(s -> shows(s, "小美：你好呀"), 60);
        say(host, "你好");
        gift(host, "钻戒");
        // the first minute (60) and the gift (520) leave under three minutes: the tip shows
        host.await(s -> shows(s, "我：你好", "余额不足3分钟，请及时充值") && !"00:00".equals(time(s)), 30);
        assertEquals(coins - 60 - 520, dialer.coins);
        assertEquals(0xFF303030, preview(screen));
        host.click(R.id.ivCallingVideo);                                   // 模糊自己的画面
        host.await(s -> preview(s) == 0xFF808080, 10);
        pickerApp.await(host, "saw the messages and the gift", 60);

        end = host.click(R.id.ivCallingHangUp);
        host.server.store.checkCallSnapshots = false;
        assertTrue(shows(end, "本次消费 60流星"));
        int before = host.server.store.reports.size();
        ComplainTest.reportCall(host);
        ComplainTest.waitForReport(host, before);
        assertEquals(1, host.server.store.reports.get(before).files.size());      // the call's recording
        pickerApp.await(host, "ended", 60);

        // a third call is refused: the dialer is told through the server and closes
        Activity refused = call(host, picker);
        host.await(s -> refused.isFinishing(), 90);
        assertEquals("对方已拒绝", ((NimVideoDialerActivity) refused).dialFragment.tipsText.getText().toString());
        assertEquals("Idle", picker.callStatus);
        pickerApp.finish(host, 60);
    }

    /** The picker's app, in the second JVM. */
    @RunWith(RobolectricTestRunner.class)
    public static class PickerApp {

        @Test
        public void answersTwiceThenRefuses() throws Exception {
            AppHost host = new AppHost(null);
            grant();
            String[] me = SecondApp.member();
            host.login(me[0], me[1]);
            System.out.println("logged in");

            // the call notification's full-screen intent opens the incoming screen
            Activity incoming = host.await(s -> s instanceof NimIncomingReceivedActivity, 90);
            NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            assertEquals("阿明来电！", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));
            assertTrue(shows(incoming, "阿明", "邀请你语音聊天"));
            host.click(R.id.tvIncomingAnswer);
            Activity audio = host.await(s -> s instanceof NimAudioPickerActivity && !"00:00".equals(time(s)), 30);
            assertTrue(shows(audio, "阿明", "已收获: 0流星"));
            System.out.println("talking");
            host.await(s -> audio.isFinishing(), 60);

            incoming = host.await(s -> s instanceof NimIncomingReceivedActivity, 90);
            assertTrue(shows(incoming, "阿明", "邀请你视频聊天"));
            host.click(R.id.tvIncomingAnswer);
            host.await(s -> s instanceof NimVideoPickerActivity, 30);
            say(host, "你好呀");
            host.await(s -> shows(s, "我：你好呀", "阿明：你好", "收到钻戒") && !"00:00".equals(time(s))
                    && GrabVideoCallTest.tipShows("你的画面涉嫌违规，请规范通话行为"), 60);
            System.out.println("saw the messages and the gift");
            Activity end = host.await(s -> s instanceof CallEndDialogActivity, 60);
            assertTrue(shows(end, "本次收益 60流星"));
            System.out.println("ended");

            incoming = host.await(s -> s instanceof NimIncomingReceivedActivity, 90);
            host.click(R.id.tvIncomingReject);
            assertTrue(incoming.isFinishing());
        }
    }
}
