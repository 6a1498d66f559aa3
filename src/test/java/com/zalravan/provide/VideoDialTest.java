package com.zalravan.provide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.entity.ProvideCallInfo;
import com.ixdarix.knowchat.global.CallSession;
import com.ixdarix.plp.R;
import com.zalravan.provide.video.NimVideoDialerActivity;

import java.util.List;

import knowchat.server.Member;
import knowchat.server.NimHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the video dial screen (price, tip, no second call meanwhile) and the peer's control notices in the talk (the call between two members: HallCallTest). */
@RunWith(RobolectricTestRunner.class)
public class VideoDialTest {

    /**
     * Permissions are granted on the test application before login, so the call screens'
     * permission checks pass without a prompt.
     */
    static Activity login(AppHost host, Member member) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        return host.login(member);
    }

    static Activity dial(AppHost host, Member dialer, Member picker) {
        login(host, dialer);
        // The screen comes from settle, which returns the activity shown once queued work has run.
        NimVideoDialerActivity.launchCall(host.current(), new ProvideCallInfo(dialer.memberId, picker.memberId, picker.nickname, ""), "大厅");
        return host.settle();
    }

    @Test
    public void dialShowsThePriceAndTipAndTakesPeerControlNotices() throws Exception {
        AppHost host = new AppHost();
        Member dialer = host.newMember("阿明", "Male");
        Member picker = host.newMember("小美", "Female");
        picker.callPrice = 60;
        dialer.coins = 500;
        Activity screen = dial(host, dialer, picker);
        assertTrue(screen + " " + AppHost.visibleTexts(screen), screen instanceof NimVideoDialerActivity);
        assertTrue(AppHost.visibleTexts(screen).toString(), AppHost.visibleTexts(screen).contains("付TA 60 流星/分钟"));
        assertTrue(AppHost.visibleTexts(screen).contains(host.server.store.guidance.get("3")[1]));      // 拨打页的引导提示
        // the cancel button carries its word (取消) on its placeholder
        assertTrue(((android.widget.ImageView) screen.findViewById(R.id.ivDialCancel)).getDrawable() != null);
        // 通话中不能再发起呼叫
        NimVideoDialerActivity.launchCall(screen, new ProvideCallInfo(dialer.memberId, picker.memberId, "", ""), "");
        // No started activity means the second launchCall, made while a call is current, was
        // ignored.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // 接听方呼入并接通后，对方关闭了声音
        long chatId = host.server.nim.dialAs(picker.memberId, dialer.memberId, true, "{\"callId\":\"" + CallSession.currentCallId + "\"}");
        host.settle();
        // The control byte 2 is the one the test expects to produce the toast checked next.
        host.server.nim.control(picker.memberId, chatId, (byte) 2);
        host.settle();
        assertEquals("对方关闭了声音", ShadowToast.getTextOfLatestToast());
    }

    /** The snapshot at the fifth second is checked: an offending picker is warned and the call ends. */
    @Test
    public void anOffendingSnapshotEndsTheCallAndWarnsThePicker() throws Exception {
        AppHost host = new AppHost();
        Member dialer = host.newMember("阿明", "Male");
        Member picker = host.newMember("小美", "Female");
        dialer.coins = 500;
        picker.snapshotFinding = "2";
        // The flag lives on the host's server store and is turned off in the finally block whether
        // or not the test passes.
        host.server.store.checkCallSnapshots = true;
        try {
            Activity screen = dial(host, dialer, picker);
            host.server.nim.dialAs(picker.memberId, dialer.memberId, true, "{\"callId\":\"" + CallSession.currentCallId + "\"}");
            // Polls for up to 150 × 100 ms, that is 15 s, settling each time, because the snapshot
            // check and the hang-up happen asynchronously.
            for (int i = 0; i < 150 && !screen.isFinishing(); i++) {
                Thread.sleep(100);
                host.settle();
            }
            assertTrue(screen.isFinishing());
            assertTrue(host.server.calls.contains("CallImageIdentify"));
            List<NimHandlers.Message> sent = host.server.nim.sent(dialer.memberId);
            // The dialer's outgoing message can arrive after the screen finishes, so this waits up
            // to 30 × 100 ms more.
            for (int i = 0; i < 30 && sent.isEmpty(); i++) {
                Thread.sleep(100);
                sent = host.server.nim.sent(dialer.memberId);
            }
            // The last message the dialer's side sent goes to the picker and carries the warning
            // text.
            assertEquals(picker.memberId, sent.get(sent.size() - 1).to);
            assertTrue(sent.get(sent.size() - 1).content.contains("你的画面涉嫌违规"));
        } finally {
            host.server.store.checkCallSnapshots = false;
        }
    }
}
