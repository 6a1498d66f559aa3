/*
 * Robolectric tests drive the notice tab of the main screen against the in-process server behind
 * AppHost. Each test creates members and seeds server or local state: notices pushed through
 * NoticeHandlers, follow lists, intimacy pairs or a stored call record. It then logs in, opens the
 * tab and settles the looper until the expected row appears. Finally it checks both the views and
 * the server store. The helpers share no state: awaitRow repeatedly settles and searches the
 * visible view tree, find does the depth-first text match, and list finds the contacts fragment
 * behind a tab by its "Type" argument.
 */
package com.ixdarix.knowchat.group.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.bean.MeetMemberBean;
import com.ixdarix.knowchat.db.NoticeDbHelper;
import com.ixdarix.knowchat.db.dao.CallRecordDao;
import com.ixdarix.knowchat.entity.CallRecord;
import com.ixdarix.knowchat.entity.ProvideCallInfo;
import com.ixdarix.knowchat.group.notice.contact.ContactsActivity;
import com.ixdarix.knowchat.group.notice.meet.MeetUserActivity;

import java.util.List;

import knowchat.server.Member;
import knowchat.server.NimHandlers;
import knowchat.server.NoticeHandlers;
import knowchat.server.PersonHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The notice tab of the main frame: conversations, official lists, call records, intimacy, contacts and relation counts. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** Logs in and opens the notice tab (the third tab of the main frame). */
    static Activity noticeTab(AppHost host, Member me) {
        Activity main = host.login(me);
        // The tab click comes after login, and the activity login returned is the one later
        // lookups search.
        host.click(R.id.ll_third_tab);
        return main;
    }

    /** Settles until a TextView under root shows the text; returns the list row (or view) holding it. */
    static View awaitRow(AppHost host, View root, String text) {
        // Polls up to 60 times and settles pending work before each search, so server replies and
        // list bindings can land. If the text never shows, it fails with an AssertionError naming
        // the text.
        for (int i = 0; i < 60; i++) {
            host.settle();
            View found = find(root, text);
            if (found != null) {
                // Climbs from the matching TextView to the ancestor whose parent is the
                // RecyclerView, which is the row's item view, so callers can read sibling ids or
                // click the whole row. With no RecyclerView above, it climbs to the topmost view
                // and returns that.
                while (found.getParent() instanceof View && !(found.getParent() instanceof RecyclerView)) {
                    found = (View) found.getParent();
                }
                return found;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * string exactly, or null. A view that is not VISIBLE cuts off its whole subtree, so rows in
     * hidden or GONE layouts never match.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void pushText(AppHost host, Member from, Member to, String text) {
        // The text is spliced into the JSON body as is, so callers pass plain text with no quotes
        // or backslashes.
        NoticeHandlers.pushNotice(host.server, from.memberId, to.memberId, "#PER#$PersonText$", "{\"normalText\":\"" + text + "\"}");
    }

    static View popupDelete() {
        // Reads the delete action from the most recently shown popup window, so it must be called
        // right after the long press that opened that row's popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_item_action_delete);
    }

    @Test
    public void noticeTabShowsTheLobbyWithAReceivedNotice() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小雨", "Female");
        Member other = host.newMember("阿杰", "Male");
        Activity main = noticeTab(host, me);
        pushText(host, other, me, "你好呀");

        // The row found by the message text is the list item, so the sender's nickname is read
        // inside that same item.
        View row = awaitRow(host, main.findViewById(R.id.lvNoticeLobby), "你好呀");
        assertEquals("阿杰", ((TextView) row.findViewById(R.id.tvNickname)).getText().toString());
        assertTrue(AppHost.visibleTexts(main).containsAll(java.util.List.of("消息", "通话", "亲密")));
    }

    @Test
    public void aConversationOpensThePersonsChat() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小云", "Female");
        Member other = host.newMember("阿明", "Male");
        Activity main = noticeTab(host, me);
        pushText(host, other, me, "在吗");

        awaitRow(host, main.findViewById(R.id.lvNoticeLobby), "在吗").performClick();
        // settle returns the activity now in front, here the chat opened by the click. Its intent
        // carries the sender's id and nickname.
        Activity chat = host.settle();
        assertEquals("com.ixdarix.knowchat.activity.notice.NoticePersonActivity", chat.getClass().getName());
        assertEquals(other.memberId, chat.getIntent().getStringExtra("memberID"));
        assertEquals("阿明", chat.getIntent().getStringExtra("nickName"));
    }

    @Test
    public void longPressDeletesAConversation() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小兰", "Female");
        Member other = host.newMember("阿东", "Male");
        Activity main = noticeTab(host, me);
        pushText(host, other, me, "晚上好");

        // The long press opens the row popup, and its delete item removes the conversation.
        awaitRow(host, main.findViewById(R.id.lvNoticeLobby), "晚上好").performLongClick();
        popupDelete().performClick();
        host.settle();
        // Only one notice was pushed, so a database with no notices at all shows that this one was
        // removed.
        assertTrue(NoticeDbHelper.getInstance(main).getNotices().isEmpty());
        assertNull(find(main.findViewById(R.id.lvNoticeLobby), "晚上好"));
    }

    @Test
    public void officialListsOpenFromTheLobby() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小雪", "Female");
        Member fan = host.newMember("阿飞", "Male");
        Activity main = noticeTab(host, me);
        // Each official notice is pushed from its own fixed sender id with its own type tag, and
        // becomes a lobby row that opens a separate screen.
        NoticeHandlers.pushNotice(host.server, "0000001000", me.memberId, "#KTN#$KnowTeamNotice$", "{\"officialText\":\"欢迎来到知聊\"}");
        awaitRow(host, main.findViewById(R.id.lvNoticeLobby), "欢迎来到知聊").performClick();
        Activity team = host.settle();
        assertTrue(AppHost.visibleTexts(team).contains("欢迎来到知聊"));

        NoticeHandlers.pushNotice(host.server, "0000001004", me.memberId, "#VDN#$VideoComment$", "{\"commentText\":\"拍得真好\"}");
        // This row is found by a bracketed label rather than the comment text. The text is checked
        // on the opened screen, with all visible texts joined by '|' so a substring match spans
        // them.
        awaitRow(host, main.findViewById(R.id.lvNoticeLobby), "[视频留言]").performClick();
        Activity video = host.settle();
        assertTrue(String.join("|", AppHost.visibleTexts(video)).contains("拍得真好"));

        // moments: a like, and a comment (whose body once failed to be stored)
        NoticeHandlers.pushNotice(host.server, "0000001003", me.memberId, "#DCN#$DynamicPraise$", "{\"praiserNickName\":\"阿杰\"}");
        NoticeHandlers.pushNotice(host.server, "0000001003", me.memberId, "#DCN#$DynamicComment$",
                "{\"commenterNickname\":\"小北\",\"commentText\":\"真好看\"}");
        // The row is found by the comment's summary. The screen it opens must list both entries,
        // with the comment's body following its summary.
        awaitRow(host, main.findViewById(R.id.lvNoticeLobby), "小北评论了你").performClick();
        assertTrue(AppHost.visibleTexts(host.settle()).containsAll(List.of("小北评论了你 真好看", "阿杰赞了你的动态")));
    }

    @Test
    public void meetHeaderListsOnlineMembersAndAGreetingReachesOne() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("阿南", "Male");
        Member she = host.newMember("小溪", "Female");
        // The age is set on the server member before login so the meet list can show it.
        she.age = 22;
        Activity main = noticeTab(host, me);
        // the meet header, above the conversations, counts the members its list shows
        ViewGroup header = (ViewGroup) ((RecyclerView) main.findViewById(R.id.lvNoticeLobby)).getChildAt(0);
        // The count label is read before the list opens. orElse("") makes a missing label fail the
        // equality below instead of throwing.
        String count = AppHost.visibleTexts(main).stream().filter(t -> t.startsWith("遇见")).findFirst().orElse("");
        header.getChildAt(0).performClick();
        MeetUserActivity meet = (MeetUserActivity) host.settle();
        RecyclerView list = meet.findViewById(R.id.rv_meet_user);
        List<?> members = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // The label must match the adapter's data size, e.g. 3 entries give 遇见 3 人.
        assertEquals("遇见 " + members.size() + " 人", count);
        int row = 0;
        // Finds her adapter position by member id. This assumes she is in the list; otherwise get
        // throws.
        while (!((MeetMemberBean) members.get(row)).getMemberID().equals(she.memberId)) {
            row++;
        }
        // Scrolling and then settling binds the row, because findViewHolderForAdapterPosition
        // returns null for a position with no laid-out holder.
        list.scrollToPosition(row);
        host.settle();
        // The sex badge shows her age as text.
        assertEquals("22", ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.holder_meet_user_sex_tv)).getText().toString());
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        host.settle();

        // a blank greeting is not sent; a typed one goes to her
        android.app.Dialog greeting = ShadowDialog.getLatestDialog();
        ((TextView) greeting.findViewById(R.id.et_greeting_input)).setText("  ");
        greeting.findViewById(R.id.tv_send).performClick();
        // A whitespace-only input leaves the dialog showing, meaning the send was refused.
        assertTrue(greeting.isShowing());
        ((TextView) greeting.findViewById(R.id.et_greeting_input)).setText("你好呀");
        greeting.findViewById(R.id.tv_send).performClick();
        host.settle();
        assertFalse(greeting.isShowing());
        boolean reached = false;
        // Any message the IM side recorded from the sender that is addressed to her and contains
        // the text counts as reaching her.
        for (NimHandlers.Message m : host.server.nim.sent(me.memberId)) {
            reached |= m.to.equals(she.memberId) && m.content.contains("你好呀");
        }
        assertTrue(reached);

        // the next greeting offers it among those sent before, as its text
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        host.settle();
        // The latest dialog is the new greeting dialog, and its first hello row holds the text
        // sent before.
        RecyclerView hellos = ShadowDialog.getLatestDialog().findViewById(R.id.rv_hellos);
        assertEquals("你好呀", ((TextView) hellos.getChildAt(0).findViewById(R.id.tv_hello_tip)).getText().toString());
    }

    @Test
    public void intimacyTabListsThePartnerAndClearsIt() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小梅", "Female");
        Member partner = host.newMember("阿伟", "Male");
        // Intimacy is keyed by the two ids in ascending string order joined by '|', so the key is
        // the same whoever comes first. For example, ids B7 and A9 give A9|B7.
        String pair = me.memberId.compareTo(partner.memberId) < 0 ? me.memberId + "|" + partner.memberId : partner.memberId + "|" + me.memberId;
        host.server.store.intimacy.put(pair, 250);
        Activity main = noticeTab(host, me);
        ((ViewPager) main.findViewById(R.id.vpNotice)).setCurrentItem(2);

        // The intimacy page is pager index 2, and its row is found by the score label.
        View row = awaitRow(host, main.findViewById(R.id.rv_notice_intimacy), "亲密度 250");
        assertEquals("阿伟", ((TextView) row.findViewById(R.id.tv_intimacy_nickname)).getText().toString());
        // The long press goes to the content layout inside the row. Delete then asks for
        // confirmation in an AlertDialog, and the positive button clears the server pair.
        row.findViewById(R.id.ll_intimacy_content).performLongClick();
        popupDelete().performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定是否清空亲密度？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertFalse(host.server.store.intimacy.containsKey(pair));
    }

    @Test
    public void callRecordsListTheCallsAndRedial() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小芳", "Female");
        Member caller = host.newMember("阿涛", "Male");
        Activity main = noticeTab(host, me);
        pushText(host, caller, me, "等下打给你");
        // The caller first reaches the client through a pushed text, and the test waits for that
        // row before storing the call.
        awaitRow(host, main.findViewById(R.id.lvNoticeLobby), "等下打给你");
        // as the audio picker screen stores an answered call
        CallRecord record = new CallRecord();
        record.callId = "C1";
        record.role = "Picker";
        record.dialerId = caller.memberId;
        record.pickerId = me.memberId;
        record.status = "Picking";
        record.statusTime = "2026-01-01 10:00:00.000";
        // The record is written straight into the local call record DAO without going through any
        // call screen.
        CallRecordDao.getInstance(main).insert(record);

        ((ViewPager) main.findViewById(R.id.vpNotice)).setCurrentItem(1);
        // The call page is pager index 1, and its row is found by the caller's nickname.
        View row = awaitRow(host, main.findViewById(R.id.rv_call_record), "阿涛");
        // The audio permission is granted before the click, and the test expects the dialer to
        // start directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        row.performClick();
        // Idling the main looper runs posted work, so the start intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.zalravan.provide.audio.NimAudioDialerActivity", dial.getComponent().getClassName());
        // Redialing reverses the roles: the earlier dialer is the picker of the new call.
        assertEquals(caller.memberId, ((ProvideCallInfo) dial.getParcelableExtra("callInfo")).pickerId);
    }

    /**
     * Returns the action text of the first laid-out row of the contacts list under root. It
     * assumes that list has at least one row.
     */
    static TextView firstRowAction(View root) {
        RecyclerView list = root.findViewById(R.id.rv_base_contacts);
        return list.getChildAt(0).findViewById(R.id.tv_contacts_action);
    }

    static String count(Activity contacts, int id) {
        return ((TextView) contacts.findViewById(id)).getText().toString();
    }

    @Test
    public void contactsMenuCountsRelationsUnfollowsAFriendAndFollowsBackAFan() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小月", "Female");
        Member friend = host.newMember("阿强", "Male");
        Member fan = host.newMember("阿亮", "Male");
        // The two mutual follows make a friend and the one-way follow makes a fan. She then has 1
        // friend and 1 followed member, and 2 fans because the friend follows her too.
        host.server.store.following(me.memberId).add(friend.memberId);
        host.server.store.following(friend.memberId).add(me.memberId);
        host.server.store.following(fan.memberId).add(me.memberId);
        Activity main = noticeTab(host, me);

        ((RecyclerView) main.findViewById(R.id.rv_notice_top_menu)).getChildAt(1).performClick();
        Activity contacts = host.settle();
        // Read in the order friends, following, fans.
        assertEquals(List.of("1", "1", "2"), List.of(count(contacts, R.id.tv_friend_num),
                count(contacts, R.id.tv_attention_num), count(contacts, R.id.tv_fans_num)));
        // The following list is fragment type 1.
        View following = list(host, contacts, R.id.ll_tab_attention, 1);
        assertTrue(find(following, "阿强") != null);
        // The only followed member is the first row. Its action unfollows after a confirming
        // AlertDialog.
        firstRowAction(following).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertFalse(host.server.store.following(me.memberId).contains(friend.memberId));

        // 阿强 still follows 小月: a fan now, followed back from the fans list
        View fans = list(host, contacts, R.id.ll_tab_fans, 2);
        // After the unfollow, both friend and following counts drop to 0. They are read after the
        // tab switch has settled.
        assertEquals(List.of("0", "0"), List.of(count(contacts, R.id.tv_friend_num), count(contacts, R.id.tv_attention_num)));
        // The row is the nickname's parent. Its action reads 回关 because she no longer follows him.
        TextView followBack = (TextView) ((View) find(fans, "阿强").getParent()).findViewById(R.id.tv_contacts_action);
        assertEquals("回关", followBack.getText().toString());
        followBack.performClick();
        host.settle();
        // Following back restores the mutual follow, so he is a friend again.
        assertTrue(host.server.store.friends(me.memberId).contains(friend.memberId));
    }

    /** Taps a tab of the contacts page; returns the view of its list (ContactListFragment of that type). */
    static View list(AppHost host, Activity contacts, int tab, int type) {
        // Contacts list fragments are children of the activity's first fragment. It returns the
        // view of the one whose arguments hold the given Type int and skips any fragment without
        // arguments.
        contacts.findViewById(tab).performClick();
        host.settle();
        for (Fragment f : ((FragmentActivity) contacts).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("Type") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no list of type " + type);
    }

    @Test
    public void followingBackOverTheLimitShowsFollowFailed() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小美", "Female");
        Member fan = host.newMember("阿亮", "Male");
        // Filling her following list up to PersonHandlers.FOLLOW_LIMIT ids that were never created
        // as members puts her at the limit before she follows back.
        host.server.store.following(fan.memberId).add(me.memberId);
        for (int i = 0; i < PersonHandlers.FOLLOW_LIMIT; i++) {
            host.server.store.following(me.memberId).add("gone" + i);
        }
        host.login(me);
        // The contacts screen is started directly after login instead of through the notice tab.
        Activity contacts = host.start(new Intent(RuntimeEnvironment.getApplication(), ContactsActivity.class));

        // The single fan is the first row of the fans list, type 2.
        firstRowAction(list(host, contacts, R.id.ll_tab_fans, 2)).performClick();
        host.settle();
        boolean shown = false;
        // Any shown dialog that is still showing and contains the failure text passes, not only
        // the latest one.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown |= dialog.isShowing() && find(dialog.getWindow().getDecorView(), "关注失败") != null;
        }
        assertTrue(shown);
        // The failed follow back leaves her following list without him.
        assertFalse(host.server.store.following(me.memberId).contains(fan.memberId));
    }
}
