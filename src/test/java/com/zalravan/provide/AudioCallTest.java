package com.zalravan.provide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.entity.ProvideCallInfo;
import com.ixdarix.knowchat.global.CallSession;
import com.ixdarix.plp.R;
import com.zalravan.provide.audio.NimAudioDialerActivity;
import com.zalravan.provide.audio.NimAudioPickerActivity;

import java.time.Duration;

import knowchat.server.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2 and 5 (audio): the picker's call back is taken, both talk on the calling screen at the audio price, hang-up frees both. */
@RunWith(RobolectricTestRunner.class)
public class AudioCallTest {

    @Test
    public void audioDialConnectsTalksAndHangsUp() throws Exception {
        AppHost host = new AppHost();
        Member dialer = host.newMember("阿明", "Male");
        Member picker = host.newMember("小美", "Female");
        picker.callPrice = 30;
        dialer.coins = 500;
        VideoDialTest.login(host, dialer);
        NimAudioDialerActivity.start(host.current(), new ProvideCallInfo(dialer.memberId, picker.memberId, "小美", ""), "私信");
        Activity screen = host.settle();
        assertTrue(AppHost.visibleTexts(screen).toString(), AppHost.visibleTexts(screen).contains("付TA 15 流星/分钟"));
        host.server.nim.dialAs(picker.memberId, dialer.memberId, false, "{\"callId\":\"" + CallSession.currentCallId + "\"}");
        host.settle();
        assertEquals("Talking", picker.callStatus);
        assertTrue(AppHost.visibleTexts(screen).toString(), AppHost.visibleTexts(screen).contains("00:00"));
        Thread.sleep(3500);                     // 通话计时在 3 秒后开始，第一秒按语音价计费
        host.settle();
        assertEquals(485, dialer.coins);

        host.click(R.id.ivCallingHangUp);
        assertTrue(screen.isFinishing());
        assertEquals("Idle", picker.callStatus);
    }

    @Test
    public void incomingAudioCallOpensThePickerAndEndsOnHangUp() throws Exception {
        AppHost host = new AppHost();
        Member dialer = host.newMember("阿明", "Male");
        Member picker = host.newMember("小美", "Female");
        VideoDialTest.login(host, picker);
        host.start(IncomingCallTest.incoming(dialer, picker, "PA"));
        host.click(R.id.tvIncomingAnswer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity screen = host.settle();
        assertTrue(screen instanceof NimAudioPickerActivity);
        assertTrue(AppHost.visibleTexts(screen).contains("阿明"));

        long chatId = host.server.nim.lastChat(dialer.memberId).chatId;
        host.server.nim.accept(dialer.memberId, chatId);
        host.settle();
        host.server.nim.hangUp(dialer.memberId, chatId);
        host.settle();
        assertTrue(screen.isFinishing());
    }
}
