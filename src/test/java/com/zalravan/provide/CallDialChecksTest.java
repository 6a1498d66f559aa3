/*
 * Robolectric tests follow the dial screens through AppHost until they reach a dialog or an end
 * state. A dialer without enough coins gets a recharge dialog, and dismissing it leaves the dial
 * screen. A forbidden dialer gets a titled dialog. Cancelling before an answer first asks for
 * confirmation and then sets the picker back to Idle. An unanswered audio dial shows the call end
 * after sixty seconds. Each test builds its own host and members, changes coins, price or flags
 * before dialing, and dials through VideoDialTest's helpers.
 */
package com.zalravan.provide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.entity.ProvideCallInfo;
import com.ixdarix.plp.R;
import com.zalravan.provide.audio.NimAudioDialerActivity;

import java.time.Duration;

import knowchat.server.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1-3 checks: no balance opens the recharge dialog, a forbidden dialer gets a dialog, cancel before answer, audio dial timeout. */
@RunWith(RobolectricTestRunner.class)
public class CallDialChecksTest {

    /**
     * Reads the body text through android.R.id.message, the view AlertDialog uses for a plain
     * message, so it only suits dialogs built with one.
     */
    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void noBalanceOpensRechargeAndForbiddenDialerIsTold() throws Exception {
        AppHost host = new AppHost();
        Member dialer = host.newMember("阿明", "Male");
        Member picker = host.newMember("小美", "Female");
        // The dialer's coins are left as newMember gives them, and the assertion below expects
        // that to fall short of a 60-coin minute.
        picker.callPrice = 60;
        Activity screen = VideoDialTest.dial(host, dialer, picker);
        AlertDialog recharge = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("余额不足，充值后才能搭讪哦", message(recharge));
        recharge.dismiss();
        // Dismissing only posts the screen's reaction, so the main looper has to run before
        // isFinishing can turn true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());                      // 关闭充值提示即离开拨打页面

        // The same host and members are reused, and 500 coins clears the balance check, so only
        // the forbid flag can stop this dial.
        dialer.coins = 500;
        dialer.dialForbidden = true;
        screen = VideoDialTest.dial(host, dialer, picker);
        AlertDialog forbid = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(forbid).getTitle().toString().contains("你已被禁止拨打"));
        forbid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelBeforeAnswerAsksFirstAndEndsTheDial() throws Exception {
        AppHost host = new AppHost();
        Member dialer = host.newMember("阿明", "Male");
        Member picker = host.newMember("小美", "Female");
        dialer.coins = 500;
        Activity screen = VideoDialTest.dial(host, dialer, picker);
        // The picker has not answered yet, which is the case that brings up the confirmation
        // instead of hanging up at once.
        screen.findViewById(R.id.ivDialCancel).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("对方马上就接听了，确定要取消吗？", message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(screen.isFinishing());
        // The picker's status going back to Idle shows that the server handled the cancel, not
        // just the dialer's screen.
        assertEquals("Idle", picker.callStatus);
    }

    @Test
    public void audioDialTimesOutAfterSixtySeconds() throws Exception {
        AppHost host = new AppHost();
        Member dialer = host.newMember("阿明", "Male");
        Member picker = host.newMember("小美", "Female");
        picker.callPrice = 30;
        dialer.coins = 500;
        VideoDialTest.login(host, dialer);
        // Opens the audio dialer straight from the logged-in activity, without going through a
        // member's home page.
        NimAudioDialerActivity.start(host.current(), new ProvideCallInfo(dialer.memberId, picker.memberId, "小美", ""), "私信");
        Activity screen = host.settle();
        assertTrue(AppHost.visibleTexts(screen).contains("付TA 15 流星/分钟"));   // 语音价：视频价的一半
        // Sixty-one seconds of idling is one past the timeout, so the dial timer has fired when
        // the host settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        host.settle();
        assertTrue(AppHost.visibleTexts(screen).toString(), AppHost.visibleTexts(screen).contains("通话结束"));
    }
}
