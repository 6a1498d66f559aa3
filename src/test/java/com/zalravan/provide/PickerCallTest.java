package com.zalravan.provide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.plp.R;
import com.zalravan.common.CallEndDialogActivity;
import com.zalravan.provide.video.NimVideoPickerActivity;

import java.time.Duration;

import knowchat.server.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: an incoming hall call is answered, the picker screen rings the dialer back, talks, earns, and ends on the dialer's hang-up. */
@RunWith(RobolectricTestRunner.class)
public class PickerCallTest {

    @Test
    public void answerTalkEarnAndPeerHangUp() throws Exception {
        AppHost host = new AppHost();
        Member dialer = host.newMember("阿明", "Male");
        Member picker = host.newMember("小美", "Female");
        VideoDialTest.login(host, picker);
        Notice notice = new Notice();
        notice.noticeBody = "<ProvideChatCallNotice><CallID>PK" + dialer.memberId + "</CallID><DialerID>" + dialer.memberId
                + "</DialerID><PickerID>" + picker.memberId + "</PickerID><ChatType>PV</ChatType><DialerNickName>阿明</DialerNickName>"
                + "<Price>60</Price><Rate>0.5</Rate></ProvideChatCallNotice>";
        host.start(new Intent(RuntimeEnvironment.getApplication(), NimIncomingReceivedActivity.class).putExtra("notice", notice));
        host.click(R.id.tvIncomingAnswer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity screen = host.settle();
        assertTrue(screen instanceof NimVideoPickerActivity);

        long chatId = host.server.nim.lastChat(dialer.memberId).chatId;   // 接听方已向拨打方呼入
        host.server.nim.accept(dialer.memberId, chatId);
        host.settle();
        Thread.sleep(6500);                                               // 计时 5 秒后开始，每分钟开始时计入收益
        host.settle();
        host.server.nim.hangUp(dialer.memberId, chatId);
        Activity end = host.settle();
        assertTrue(end instanceof CallEndDialogActivity);
        assertTrue(AppHost.visibleTexts(end).toString(), AppHost.visibleTexts(end).contains("本次收益 30流星"));
    }
}
