/*
 * Tests the incoming-call screen, started with a notice whose XML body describes an audio call. It
 * checks that the screen shows the audio invitation. Left unanswered for sixty seconds, the screen
 * starts the audio picker, passing the call pack and discount from the notice, and finishes
 * itself.
 */
package com.zalravan.provide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.entity.ProvideChatCallPack;
import com.ixdarix.knowchat.entity.notice.Notice;

import java.time.Duration;

import knowchat.server.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The incoming screen says what kind of call rings; left ringing, it opens the picker screen by itself at 59 s (answer and refusal: HallCallTest). */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @Test
    public void ringingFiftyNineSecondsOpensThePicker() throws Exception {
        AppHost host = new AppHost();
        Member dialer = host.newMember("阿明", "Male");
        Member picker = host.newMember("小美", "Female");
        host.login(picker);
        // The body is the XML the screen parses. ChatType PA is what gives the audio invitation
        // text and the audio picker asserted below.
        Notice notice = new Notice();
        notice.noticeBody = "<ProvideChatCallNotice><CallID>IN" + dialer.memberId + "</CallID><DialerID>" + dialer.memberId + "</DialerID><PickerID>"
                + picker.memberId + "</PickerID><ChatType>PA</ChatType><DialerNickName>" + dialer.nickname
                + "</DialerNickName><Discount>0.8</Discount></ProvideChatCallNotice>";
        Activity screen = host.start(new Intent(RuntimeEnvironment.getApplication(), NimIncomingReceivedActivity.class).putExtra("notice", notice));
        assertTrue(AppHost.visibleTexts(screen).contains("邀请你语音聊天"));
        // Sixty seconds is past the 59-second ring, so the screen's timer has fired and started
        // the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Intent picked = shadowOf(screen).getNextStartedActivity();
        assertEquals(NimIncomingReceivedActivity.AUDIO_PICKER, picked.getComponent().getClassName());
        // The dialer id comes back parsed from the DialerID element into the parcelled call pack.
        assertEquals(dialer.memberId, ((ProvideChatCallPack) picked.getParcelableExtra("callPack")).dialerId);
        assertEquals("0.8", picked.getStringExtra("discount"));
        assertTrue(screen.isFinishing());
    }
}
