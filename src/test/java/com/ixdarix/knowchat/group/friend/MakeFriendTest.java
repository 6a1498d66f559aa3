/*
 * Exercises the friend-making list on the second main tab against AppHost's server. It covers
 * loading other members, recovering after the connection is lost, the location prompt on the
 * same-city page, and the accost button's outcomes: gift sent, out of coins, or chat opened. Rows
 * are reached by forcing a measure and layout on the RecyclerView so view holders exist, then
 * matching adapter data by member id and offsetting by the header count. Intimacy is stored under
 * both member ids in ascending string order joined by a bar, and the tests build that key the same
 * way.
 */
package com.ixdarix.knowchat.group.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.notice.NoticeIncomeActivity;
import com.ixdarix.knowchat.activity.notice.NoticeTest;
import com.ixdarix.knowchat.activity.provide.ProvideHallTest;
import com.ixdarix.knowchat.entity.notice.NoticeItem;
import com.ixdarix.knowchat.event.RefreshEvent;

import java.util.List;

import knowchat.server.Member;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 交友 tab of the second main tab: everyone, the same city, accost or chat. */
@RunWith(RobolectricTestRunner.class)
public class MakeFriendTest {

    /**
     * An unlaid-out RecyclerView has no view holders, so it is measured and laid out at exactly
     * 1080 by 20000 pixels. The tall height lets rows far down the list bind, so
     * findViewHolderForAdapterPosition can reach them.
     */
    private static RecyclerView friends(Activity main) {
        RecyclerView list = main.findViewById(R.id.rv_make_friend);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /**
     * Assumes a BaseQuickAdapter. Its data list excludes header views, so an index here is not an
     * adapter position.
     */
    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void listsOthersAndRetriesWhenOffline() throws Exception {
        AppHost host = new AppHost();
        Activity main = host.login(host.newMember("小美", "Female"));
        host.click(R.id.ll_second_tab);
        RecyclerView list = friends(main);
        // At least ten other members must be listed, loaded through the MeetAlbumBrowse call.
        assertTrue(data(list).size() >= 10);
        assertTrue(host.server.calls.contains("MeetAlbumBrowse"));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the connection can be restored later in the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the shadow's active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // A RefreshEvent on the default EventBus triggers a reload, which fails offline with the
        // toast and the error view.
        EventBus.getDefault().post(new RefreshEvent());
        host.settle();
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        View error = main.findViewById(R.id.view_loading_error);
        assertEquals(View.VISIBLE, error.getVisibility());

        // With the network restored, tapping retry hides the error view and loads the list again.
        shadowOf(cm).setActiveNetworkInfo(online);
        error.findViewById(R.id.tvErrorTryAgain).performClick();
        host.settle();
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(data(friends(main)).size() >= 10);
    }

    @Test
    public void sameCityAsksForLocationWithoutACity() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小静", "Female");
        Activity main = host.login(me);
        host.click(R.id.ll_second_tab);
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.vp_make_friend)).setCurrentItem(1);
        host.settle();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals(main.getString(R.string.kc_permission_title_location), title.getText().toString());
    }

    /** Taps the accost button of the member's row. */
    private static void accost(RecyclerView list, Member member) {
        // Scans every row and keeps the last match, casting each entry to MemberAlbum. The
        // assertion fails when the member is not in the loaded data.
        List<?> data = data(list);
        int row = -1;
        for (int i = 0; i < data.size(); i++) {
            if (member.memberId.equals(((com.ixdarix.knowchat.network.newpack.entity.MemberAlbum) data.get(i)).getMemberID())) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        // Header views come before the data in adapter positions, so the header count is added:
        // with one header, data row 3 is adapter position 4.
        int headers = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        // Runs main-looper tasks due within the next second before the click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(row + headers).itemView.findViewById(R.id.fl_accost).performClick();
    }

    @Test
    public void accostSendsTheIntimacyGift() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小红", "Female");
        // A balance of 1000 covers the gift, and the later check proves some of it was spent.
        me.coins = 1000;
        Member other = host.newMember("阿远", "Male");
        Activity main = host.login(me);
        host.click(R.id.ll_second_tab);
        accost(friends(main), other);
        host.settle();
        // compareTo works on strings, so for ids "5" and "12" the smaller is "12" and the key is
        // "12|5".
        String pair = me.memberId.compareTo(other.memberId) < 0 ? me.memberId + "|" + other.memberId : other.memberId + "|" + me.memberId;
        assertTrue(host.server.store.intimacy.getOrDefault(pair, 0) > 0);
        assertTrue(me.coins < 1000);

        // the receiver hears of the gift from the income account
        host.login(other);
        // Waits for the receiver's conversation with the income account and returns its latest
        // item.
        NoticeItem income = NoticeTest.awaitConversation(host, "0000001001");
        // The content is passed as the assertion message, so a failure shows what arrived.
        assertTrue(income.content, income.content.startsWith("小红送你"));
        Activity list = host.start(new Intent(RuntimeEnvironment.getApplication(), NoticeIncomeActivity.class));
        // The same text must be visible on the income notice screen.
        assertTrue(AppHost.visibleTexts(list).contains(income.content));
    }

    /** Too few coins: a member who never charged is offered the first charge, one who has is asked to recharge. */
    @Test
    public void accostWithoutCoinsOffersFirstChargeOrRecharge() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小兰", "Female");
        Member other = host.newMember("阿飞", "Male");
        Activity main = host.login(me);
        host.click(R.id.ll_second_tab);
        accost(friends(main), other);
        // A new member has no coins and no charge record, so the tap starts the first-charge
        // screen with its offer text.
        Intent firstCharge = ProvideHallTest.nextStarted();
        assertEquals("com.zalravan.common.FirstChargeActivity", firstCharge.getComponent().getClassName());
        assertEquals("首充特惠：充值6元得120流星", firstCharge.getStringExtra("content"));

        // A Charge record of 6 marks the member as having charged, so the next tap gets the
        // recharge dialog instead.
        knowchat.server.WalletHandlers.of(host.server).addRecord(me.memberId, "Charge", 6, "充值120流星");
        accost(friends(main), other);
        host.settle();
        assertEquals("余额不足，充值后才能搭讪哦",
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The record adds no coins, and a refused accost spends none, so the balance stays 0.
        assertEquals(0, me.coins);
    }

    @Test
    public void chatOpensWithSomeoneAlreadyClose() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小青", "Female");
        Member friend = host.newMember("阿海", "Male");
        // An intimacy of 3 is stored under the sorted key before login, so the tap opens the chat
        // screen.
        host.server.store.intimacy.put(me.memberId.compareTo(friend.memberId) < 0
                ? me.memberId + "|" + friend.memberId : friend.memberId + "|" + me.memberId, 3);
        Activity main = host.login(me);
        host.click(R.id.ll_second_tab);
        accost(friends(main), friend);
        Intent chat = ProvideHallTest.nextStarted();
        assertNotNull(chat);
        assertEquals("com.ixdarix.knowchat.activity.notice.NoticePersonActivity", chat.getComponent().getClassName());
    }
}
