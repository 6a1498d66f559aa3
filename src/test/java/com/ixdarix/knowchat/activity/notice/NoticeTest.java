/*
 * Robolectric tests that push notices to a logged-in member and check where they end up: the
 * conversation list, the system notification, and the team and income notice screens. Each test
 * builds its own AppHost, creates members on its server and logs one in. It then pushes a typed
 * notice through NoticeHandlers and blocks in awaitConversation until the notice database holds
 * the sender's conversation. Only after that wait do the assertions read the database, the
 * notification manager or the notice screens, because the push is processed outside the test's own
 * call.
 */
package com.ixdarix.knowchat.activity.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.NotificationHelper;
import com.ixdarix.knowchat.db.NoticeDbHelper;
import com.ixdarix.knowchat.entity.notice.NoticeItem;

import java.lang.reflect.Field;
import java.util.List;

import knowchat.server.Member;
import knowchat.server.NoticeHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /** Waits until the member's notice database holds a conversation with the account. */
    public static NoticeItem awaitConversation(AppHost host, String accountId) {
        // Polls at most 80 times, settling the host before each read so the pushed notice has a
        // chance to be processed between checks. It fails with an AssertionError if no matching
        // row shows up.
        for (int i = 0; i < 80; i++) {
            host.settle();
            List<NoticeItem> items = NoticeDbHelper.getInstance(RuntimeEnvironment.getApplication()).getNotices();
            for (NoticeItem item : items) {
                // Matches on the sender's account id, and the first matching row is returned.
                if (item.accountId.equals(accountId)) {
                    return item;
                }
            }
        }
        throw new AssertionError("no conversation with " + accountId);
    }

    @Test
    public void aMessageFromAnotherMemberLandsInTheConversationList() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小雨", "Female");
        Member other = host.newMember("阿杰", "Male");
        host.login(me);

        // A #PER# text notice whose payload field normalText becomes the conversation's content.
        NoticeHandlers.pushNotice(host.server, other.memberId, me.memberId, "#PER#$PersonText$", "{\"normalText\":\"你好呀\"}");

        NoticeItem item = awaitConversation(host, other.memberId);
        assertEquals("阿杰", item.nickname);
        assertEquals("你好呀", item.content);
        // The unread count is kept as a string, so one message reads as "1".
        assertEquals("1", item.unreadCount);
    }

    @Test
    public void aReceivedMessageIsNotifiedAndAnUnknownTypeIsNot() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小雨", "Female");
        Member other = host.newMember("阿杰", "Male");
        host.login(me);
        // The unknown type goes first so that the single-notification assertion below also shows
        // that it posted nothing.
        NoticeHandlers.pushNotice(host.server, other.memberId, me.memberId, "#XYZ#$Unknown$", "{\"normalText\":\"看不懂\"}");
        NoticeHandlers.pushNotice(host.server, other.memberId, me.memberId, "#PER#$PersonText$", "{\"normalText\":\"晚上好\"}");
        awaitConversation(host, other.memberId);

        // the helper keeps the manager of the app it first served (a test's app before this one)
        Field managerField = NotificationHelper.class.getDeclaredField("notificationManager");
        // Lets the reflective read work whatever the field's access modifier is.
        managerField.setAccessible(true);
        // The shadow wraps that exact manager instance, so the list holds what the helper itself
        // posted.
        List<Notification> shown = shadowOf((NotificationManager) managerField.get(NotificationHelper.getInstance())).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("阿杰", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("晚上好", shadowOf(shown.get(0)).getContentText().toString());
    }

    @Test
    public void officialTeamListShowsItsNoticesAndClearsThem() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小雪", "Female");
        host.login(me);
        // A #KTN# notice carries its text under officialText rather than normalText.
        NoticeHandlers.pushNotice(host.server, "0000001000", me.memberId, "#KTN#$KnowTeamNotice$", "{\"officialText\":\"欢迎来到知聊\"}");
        awaitConversation(host, "0000001000");

        Activity team = host.start(new Intent(RuntimeEnvironment.getApplication(), NoticeKnowTeamActivity.class));
        assertTrue(AppHost.visibleTexts(team).contains("欢迎来到知聊"));
        // Only opening the screen has happened by now, so opening it is what brought the unread
        // count to zero.
        assertEquals(0, NoticeDbHelper.getInstance(team).getUnreadCount());

        // The more button opens a confirm dialog, and only its OK button clears the notices.
        host.click(R.id.iv_official_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_popup_ok).performClick();
        host.settle();
        // Both the database and the screen's in-memory list must be empty, so clearing cannot
        // touch one and miss the other.
        assertTrue(NoticeDbHelper.getInstance(team).getNotices().isEmpty());
        assertTrue(((NoticeKnowTeamActivity) team).noticeList.isEmpty());
    }

    @Test
    public void incomeNoticeOpensItsRouteAndLongPressDeletesIt() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小菊", "Female");
        host.login(me);
        // The payload's routeUrl is what a tap on the row opens.
        NoticeHandlers.pushNotice(host.server, "0000001001", me.memberId, "#ICN#$IncomeNotice$",
                "{\"incomeText\":\"你收到一份礼物，收益 10\",\"routeUrl\":\"http://127.0.0.1/h5/income\"}");
        awaitConversation(host, "0000001001");

        Activity income = host.start(new Intent(RuntimeEnvironment.getApplication(), NoticeIncomeActivity.class));
        assertTrue(AppHost.visibleTexts(income).contains("你收到一份礼物，收益 10"));
        // The first child is the only row, because this member has just one income notice.
        android.view.View row = ((androidx.recyclerview.widget.RecyclerView) income.findViewById(R.id.rvBody)).getChildAt(0);
        row.findViewById(R.id.vNoticeBody).performClick();
        // The tap starts a screen whose "webUrl" extra carries the notice's routeUrl unchanged.
        Intent opened = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("http://127.0.0.1/h5/income", opened.getStringExtra("webUrl"));

        // A long press shows a popup window, not a dialog, so it is found through the
        // application's shadow.
        row.findViewById(R.id.vNoticeBody).performLongClick();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_item_action_delete).performClick();
        // Deletion is checked in the database by asking for up to 10 details of that account.
        assertTrue(NoticeDbHelper.getInstance(income).queryDetails("0000001001", null, 10).isEmpty());
    }

    @Test
    public void rankingIncomeNoticeReadsAsItsListNotAsJson() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小兰", "Female");
        host.login(me);
        // Here incomeText is itself an escaped JSON object with code, amount and nickname. With
        // code "10" and nickname 阿明, the conversation content becomes the fixed ranking sentence
        // naming 阿明, and the raw JSON and the amount are not shown.
        NoticeHandlers.pushNotice(host.server, "0000001001", me.memberId, "#ICN#$IncomeNotice$",
                "{\"incomeText\":\"{\\\"code\\\":\\\"10\\\",\\\"amount\\\":\\\"88\\\",\\\"nickname\\\":\\\"阿明\\\"}\"}");
        assertEquals("恭喜你登上魅力榜，阿明 为你助力", awaitConversation(host, "0000001001").content);
    }
}
