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
import com.zalravan.common.AudioRecordManager;
import com.zalravan.common.CallEndDialogActivity;
import com.zalravan.provide.video.NimVideoDialerActivity;

import java.util.List;

import knowchat.server.Member;
import knowchat.server.NimHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 1 and 5: a video dial rings, the picker's call is taken, the minute is charged, hang-up shows the end dialog. */
@RunWith(RobolectricTestRunner.class)
public class VideoDialTest {

    static Activity login(AppHost host, Member member) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CallSession.currentCallId = "";             // 上一个测试的通话页面未销毁
        AudioRecordManager.getInstance().release();  // 呼入监听随新的测试重新登记
        return host.login(member);
    }

    static Activity dial(AppHost host, Member dialer, Member picker) {
        login(host, dialer);
        NimVideoDialerActivity.launchCall(host.current(), new ProvideCallInfo(dialer.memberId, picker.memberId, picker.nickname, ""), "大厅");
        return host.settle();
    }

    @Test
    public void dialRingAcceptTalkHangUp() throws Exception {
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
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // 接听方呼入，拨打方接起：通话中，计时并按分钟扣费
        long chatId = host.server.nim.dialAs(picker.memberId, dialer.memberId, true, "{\"callId\":\"" + CallSession.currentCallId + "\"}");
        host.settle();
        Thread.sleep(3500);                     // 通话计时在 3 秒后开始，第一秒即计费
        host.settle();
        assertEquals("Talking", picker.callStatus);
        assertEquals(440, dialer.coins);
        assertTrue(AppHost.visibleTexts(screen).contains("小美"));

        host.server.nim.control(picker.memberId, chatId, (byte) 2);      // 对方关闭了声音
        host.settle();
        assertEquals("对方关闭了声音", ShadowToast.getTextOfLatestToast());

        Activity end = host.click(R.id.ivCallingHangUp);
        assertTrue(end instanceof CallEndDialogActivity);
        assertTrue(AppHost.visibleTexts(end).contains("本次消费 60流星"));
        assertEquals("Idle", picker.callStatus);
        assertTrue(screen.isFinishing());
    }

    /** The snapshot at the fifth second is checked: an offending picker is warned and the call ends. */
    @Test
    public void anOffendingSnapshotEndsTheCallAndWarnsThePicker() throws Exception {
        AppHost host = new AppHost();
        Member dialer = host.newMember("阿明", "Male");
        Member picker = host.newMember("小美", "Female");
        dialer.coins = 500;
        picker.snapshotFinding = "2";
        host.server.store.checkCallSnapshots = true;
        try {
            Activity screen = dial(host, dialer, picker);
            host.server.nim.dialAs(picker.memberId, dialer.memberId, true, "{\"callId\":\"" + CallSession.currentCallId + "\"}");
            for (int i = 0; i < 150 && !screen.isFinishing(); i++) {
                Thread.sleep(100);
                host.settle();
            }
            assertTrue(screen.isFinishing());
            assertTrue(host.server.calls.contains("CallImageIdentify"));
            List<NimHandlers.Message> sent = host.server.nim.sent(dialer.memberId);
            for (int i = 0; i < 30 && sent.isEmpty(); i++) {
                Thread.sleep(100);
                sent = host.server.nim.sent(dialer.memberId);
            }
            assertEquals(picker.memberId, sent.get(sent.size() - 1).to);
            assertTrue(sent.get(sent.size() - 1).content.contains("你的画面涉嫌违规"));
        } finally {
            host.server.store.checkCallSnapshots = false;
        }
    }
}
