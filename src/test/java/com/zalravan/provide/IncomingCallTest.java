package com.zalravan.provide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.entity.ProvideChatCallPack;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.plp.R;

import java.time.Duration;

import knowchat.server.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    static Intent incoming(Member dialer, Member picker, String chatType) {
        Notice notice = new Notice();
        notice.noticeBody = "<ProvideChatCallNotice><CallID>IN" + dialer.memberId + "</CallID><DialerID>" + dialer.memberId + "</DialerID><PickerID>"
                + picker.memberId + "</PickerID><ChatType>" + chatType + "</ChatType><DialerNickName>" + dialer.nickname
                + "</DialerNickName><Discount>0.8</Discount></ProvideChatCallNotice>";
        return new Intent(RuntimeEnvironment.getApplication(), NimIncomingReceivedActivity.class).putExtra("notice", notice);
    }

    @Test
    public void answerRingTimeoutAndReject() throws Exception {
        AppHost host = new AppHost();
        Member dialer = host.newMember("阿明", "Male");
        Member picker = host.newMember("小美", "Female");
        host.login(picker);
        Activity screen = host.start(incoming(dialer, picker, "PV"));
        assertTrue(AppHost.visibleTexts(screen).contains("阿明"));

        screen.findViewById(R.id.tvIncomingAnswer).performClick();
        assertEquals("正在接通中...", ((TextView) screen.findViewById(R.id.tvIncomingStatus)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent picked = shadowOf(screen).getNextStartedActivity();
        assertEquals(NimIncomingReceivedActivity.VIDEO_PICKER, picked.getComponent().getClassName());
        ProvideChatCallPack pack = picked.getParcelableExtra("callPack");
        assertEquals(dialer.memberId, pack.dialerId);
        assertEquals("0.8", picked.getStringExtra("discount"));
        assertTrue(screen.isFinishing());

        // 响铃 59 秒无人接听：同样进入接听方页面（语音）；拒接则上报终止并关闭
        screen = host.start(incoming(dialer, picker, "PA"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(NimIncomingReceivedActivity.AUDIO_PICKER, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen = host.start(incoming(dialer, picker, "PA"));
        dialer.callStatus = "Talking";
        picker.callStatus = "Talking";
        host.click(R.id.tvIncomingReject);
        assertTrue(screen.isFinishing());
        assertEquals("Idle", dialer.callStatus);
        assertEquals("Idle", picker.callStatus);
    }
}
