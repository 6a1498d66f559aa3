/*
 * Robolectric tests for a member's home page, opened as PersonHomeActivity with a memberID extra
 * and key_enter_type 3, against the AppHost server. Each test seeds member fields or store
 * entries, logs in as the viewer and starts the page. It then drives the page through host clicks
 * and the more-menu dialog and checks texts, visibility, toasts, started intents and the server
 * store. menu, confirm and next wrap the common dialog and intent steps. Several tests call home
 * again after a navigating click, so the page is back in front before the next click.
 */
package com.ixdarix.knowchat.group.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.accompany.nearby.DynamicReleaseActivity;
import com.ixdarix.knowchat.activity.accompany.nearby.HomeDynamicAdapter;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.activity.mine.certification.PhotoCertificationActivity;
import com.ixdarix.knowchat.activity.notice.NoticePersonActivity;
import com.ixdarix.knowchat.activity.person.PersonInfoEditActivity;
import com.ixdarix.knowchat.data.cache.ContactCache;
import com.ixdarix.knowchat.group.complain.ComplainActivity;
import com.ixdarix.knowchat.group.info.PersonalSignAct;
import com.ixdarix.knowchat.group.vip.SVipPayPackageDialogActivity;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.global.CallSession;
import com.ixdarix.knowchat.request.RequestManager;
import com.android.volley.RequestQueue;
import com.zalravan.provide.video.NimVideoDialerActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import knowchat.server.Member;
import knowchat.server.MomentHandlers;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonHomeTest {

    private static Activity home(AppHost host, String memberId) {
        // An empty memberID is used by the own-home test for the logged-in member's own page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class);
        intent.putExtra("memberID", memberId);
        intent.putExtra("key_enter_type", 3);
        return host.start(intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void menu(AppHost host, int item) {
        // Opens the more menu, taps one item in the dialog it showed and settles the resulting
        // request.
        host.click(R.id.iv_set_more);
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        host.settle();
    }

    private static void confirm(AppHost host) {
        // Accepts the latest AlertDialog through its positive button, then settles.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    private static Intent next() {
        // Each call takes one recorded activity start, so repeated calls walk through the starts
        // in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anotherMembersHomeShowsTheProfileAndRecordsTheVisit() throws Exception {
        AppHost host = new AppHost();
        Member her = host.newMember("小红", "Female");
        her.age = 25;
        Member me = host.newMember("小蓝", "Male");
        her.vip = true;
        // A medal entry holds name, image URL and description; the honour wall test reads the name
        // and description back.
        her.medals.add(new String[]{"人气之星", host.server.url() + "medal/star.png", "本周人气第一"});
        her.activeAt = 0;
        // One received gift whose last element is the viewer's id is the data the guard slot is
        // drawn from.
        host.server.store.giftsReceived.put(her.memberId, new java.util.ArrayList<>(List.<String[]>of(new String[]{"G1", "玫瑰", "", me.memberId})));
        host.login(me);
        Activity page = home(host, her.memberId);

        assertEquals("小红", text(page, R.id.tv_nick_name));
        // The basic info line ends with sex and age, e.g. 女 | 25岁 for a 25-year-old female.
        assertTrue(text(page, R.id.tv_basic_info).endsWith("女 | 25岁"));
        // VIP, medal and guard (who gave her the most gifts) from the store; offline when long inactive
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_is_vip).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_honor_wall).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_guard_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_state_online).getVisibility());
        // Only viewing does not follow her, so her fan list stays empty.
        assertTrue(host.server.store.fans(her.memberId).isEmpty());
        assertTrue(AppHost.visibleTexts(page).contains("关于她"));
        // Logging in as her and opening the fourth tab shows one visitor, the visit made above.
        host.login(her);
        host.click(R.id.ll_fourth_tab);
        assertTrue(text(host.current(), R.id.tv_mine_counts).endsWith("访客 1"));
    }

    @Test
    public void followThenUnfollowAndTheSvipLimit() throws Exception {
        AppHost host = new AppHost();
        Member her = host.newMember("小绿", "Female");
        Member me = host.newMember("小黄", "Male");
        host.login(me);
        home(host, her.memberId);

        // The header button follows and the more menu unfollows, each reported by a toast and
        // checked in the store.
        host.click(R.id.tv_attention);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.store.following(me.memberId).contains(her.memberId));
        menu(host, R.id.tv_follow);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertFalse(host.server.store.following(me.memberId).contains(her.memberId));

        // With 20 other follows stored, the follow tap opens an AlertDialog and her id is not
        // added.
        for (int i = 0; i < 20; i++) {
            host.server.store.following(me.memberId).add("X" + i);
        }
        host.click(R.id.tv_attention);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(host.server.store.following(me.memberId).contains(her.memberId));
    }

    @Test
    public void blacklistAndTakeOff() throws Exception {
        AppHost host = new AppHost();
        Member her = host.newMember("小紫", "Female");
        Member me = host.newMember("小灰", "Male");
        host.login(me);
        home(host, her.memberId);

        // The same menu item adds and then removes the blacklist entry, each time after
        // confirmation.
        menu(host, R.id.tv_blacklist);
        confirm(host);
        assertEquals("已将TA加入黑名单!", ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.store.blacklists.get(me.memberId).contains(her.memberId));
        menu(host, R.id.tv_blacklist);
        confirm(host);
        assertEquals("已将TA移出黑名单", ShadowToast.getTextOfLatestToast());
        // get is called without a null check, so the store keeps his blacklist entry after the
        // removal.
        assertFalse(host.server.store.blacklists.get(me.memberId).contains(her.memberId));
    }

    @Test
    public void remarkNeedsSvipAndFollowing() throws Exception {
        AppHost host = new AppHost();
        Member her = host.newMember("小橙", "Female");
        Member me = host.newMember("小青", "Male");
        host.login(me);
        home(host, her.memberId);
        host.click(R.id.iv_set_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.container_remark).performClick();
        // Without SVIP, the remark item starts the SVIP package activity instead of opening a
        // dialog.
        assertEquals(SVipPayPackageDialogActivity.class.getName(), next().getComponent().getClassName());

        // SVIP is set on the server member, and the page is reopened so it loads the new state.
        me.svip = true;
        Activity page = home(host, her.memberId);
        menu(host, R.id.container_remark);
        assertEquals("请先关注", ShadowToast.getTextOfLatestToast());
        // Following her first lets the remark dialog open on the next tap.
        host.click(R.id.tv_attention);
        menu(host, R.id.container_remark);
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_remark_name)).setText("老同学");
        remark.findViewById(R.id.tv_confirm).performClick();
        host.settle();
        // The confirmed remark replaces the nickname on the page and is also kept in ContactCache
        // under her id.
        assertEquals("老同学", text(page, R.id.tv_nick_name));
        assertEquals("老同学", ContactCache.getInstance(page).getRemark(her.memberId));
    }

    @Test
    public void reportChatAndCallFromTheHome() throws Exception {
        AppHost host = new AppHost();
        Member her = host.newMember("小蓝莓", "Female");
        Member me = host.newMember("小黑", "Male");
        host.login(me);
        home(host, her.memberId);

        host.click(R.id.iv_set_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_complaint).performClick();
        Intent report = next();
        assertEquals(ComplainActivity.class.getName(), report.getComponent().getClassName());

        home(host, her.memberId);
        // host.click returns the activity now in front, here the video dialer.
        assertTrue(host.click(R.id.fl_home_notice) instanceof NimVideoDialerActivity);
        // on the offer line the same dialer is entered from where the caller came, not from "其他"
        me.dialerChannel = "NIM";
        // Clears the static call id left by the previous dial before the next call.
        CallSession.currentCallId = "";
        home(host, her.memberId);
        // The CallAccess extra must equal the stored Call_Access_Next_Level preference.
        assertEquals(PreferenceHelper.getString("Call_Access_Next_Level"),
                host.click(R.id.fl_home_notice).getIntent().getStringExtra("CallAccess"));

        home(host, her.memberId);
        Activity chat = host.click(R.id.ll_home_main_layout);
        assertTrue(chat instanceof NoticePersonActivity);
    }

    @Test
    public void ownHomeShortcuts() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("自己", "Female");
        host.login(me);
        // The page is reopened before each shortcut because every click leaves the target activity
        // in front.
        home(host, "");
        assertTrue(host.click(R.id.tv_edit) instanceof PersonInfoEditActivity);
        home(host, "");
        assertTrue(host.click(R.id.fl_personality_sign) instanceof PersonalSignAct);
        home(host, "");
        assertTrue(host.click(R.id.fl_real_certification) instanceof PhotoCertificationActivity);
        Activity page = home(host, "");
        ((ViewPager) page.findViewById(R.id.view_home_pager)).setCurrentItem(1);
        // On pager page 1, the bottom button opens the moment release screen.
        assertTrue(host.click(R.id.tv_mine_page_bottom_button) instanceof DynamicReleaseActivity);
    }

    @Test
    public void aMembersMomentsTabListsOnlyHerMoments() throws Exception {
        AppHost host = new AppHost();
        Member her = host.newMember("小雪", "Female");
        Member other = host.newMember("小雨", "Female");
        Member me = host.newMember("小风", "Male");
        // Both moments go to the front of the shared store; only hers may be listed, and the tab
        // title counts 1.
        host.server.store.moments.add(0, new MomentHandlers.Moment("M" + her.memberId, her.memberId, "她的动态", List.of(), System.currentTimeMillis()));
        host.server.store.moments.add(0, new MomentHandlers.Moment("M" + other.memberId, other.memberId, "别人的动态", List.of(), System.currentTimeMillis()));
        host.login(me);
        Activity page = home(host, her.memberId);

        assertTrue(AppHost.visibleTexts(page).contains("动态（1）"));
        ((ViewPager) page.findViewById(R.id.view_home_pager)).setCurrentItem(1);
        host.settle();
        List<Dynamic> shown = ((HomeDynamicAdapter) ((RecyclerView) page.findViewById(R.id.rv_home_dynamic)).getAdapter()).getData();
        assertEquals(1, shown.size());
        assertEquals("她的动态", shown.get(0).content);
    }

    @Test
    public void honourWallListsHerMedalsThreeARowAndOpensOne() throws Exception {
        AppHost host = new AppHost();
        Member her = host.newMember("小雪", "Female");
        her.medals.add(new String[]{"人气之星", host.server.url() + "medal/star.png", "本周人气第一"});
        her.medals.add(new String[]{"守护天使", host.server.url() + "medal/angel.png", "守护满30天"});
        host.login(host.newMember("小风", "Male"));
        Activity wall = host.start(new Intent(RuntimeEnvironment.getApplication(), FemaleMedalListAct.class)
                .putExtra("memberID", her.memberId));
        RecyclerView list = wall.findViewById(R.id.rv_medal_list);
        List<?> medals = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // The adapter holds three items for her two medals, and item 1 is her second medal.
        assertEquals(3, medals.size());
        assertEquals("守护天使", ((com.ixdarix.knowchat.network.newpack.entity.MemberPackageDetailDotPack) medals.get(1)).getPropsName());

        // Measuring and laying out at 1080x1920, then idling the looper for a second, creates view
        // holders so position 0 has one to click.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_honor_medal).performClick();
        Intent shown = next();
        // Tapping the first medal starts a screen with that medal's name and description as
        // extras.
        assertEquals("人气之星", shown.getStringExtra("name"));
        assertEquals("本周人气第一", shown.getStringExtra("desc"));
    }

    @Test
    public void comingBackToAMembersHomeDoesNotRepeatHerAboutRowsOrGifts() throws Exception {
        AppHost host = new AppHost();
        Member her = host.newMember("小月", "Female");
        her.birthDate = "1995-07-21";
        Member me = host.newMember("小星", "Male");
        host.server.store.giftsReceived.put(her.memberId, new java.util.ArrayList<>(List.<String[]>of(
                new String[]{"G1", "玫瑰", "", me.memberId}, new String[]{"G2", "钻戒", "", me.memberId})));
        host.login(me);
        // ActivityController is used instead of host.start so the same instance can be paused,
        // stopped and restarted.
        ActivityController<PersonHomeActivity> home = Robolectric.buildActivity(PersonHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class).putExtra("memberID", her.memberId).putExtra("key_enter_type", 3)).setup();
        host.settle();
        TagFlowLayout rows = home.get().findViewById(R.id.view_tag_basic_info);
        RecyclerView gifts = home.get().findViewById(R.id.recycler_view_gift);
        // after every reply the about tab holds her one row (星座) and her two gifts: coming back reloads both the page
        // and the tab, in either order, and a message sent from the chat redraws the tab from the page's lists
        java.util.Set<String> shown = new java.util.TreeSet<>(List.of(rows.getChildCount() + " rows " + gifts.getAdapter().getItemCount() + " gifts"));
        // Records the row and gift counts each time a Volley request finishes.
        RequestQueue.RequestEventListener watch = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                shown.add(rows.getChildCount() + " rows " + gifts.getAdapter().getItemCount() + " gifts");
            }
        };
        RequestManager.getInstance().getRequestQueue().addRequestEventListener(watch);
        // to the chat and back, then to the chat again to say hello
        home.get().findViewById(R.id.ll_home_main_layout).performClick();
        // Going to the chat and back drives the same instance through stop, restart and resume.
        home.pause().stop();
        host.settle();
        home.restart().start().resume();
        host.settle();
        home.get().findViewById(R.id.ll_home_main_layout).performClick();
        ((EditText) host.settle().findViewById(R.id.etInput)).setText("你好");
        host.click(R.id.vSend);
        // The listener is removed before the assertion, so later requests add nothing.
        RequestManager.getInstance().getRequestQueue().removeRequestEventListener(watch);
        // Exactly one distinct state holds across every finished request.
        assertEquals("[1 rows 2 gifts]", shown.toString());
    }

    @Test
    public void herServiceRatingIsRoundedToOneDecimal() throws Exception {
        AppHost host = new AppHost();
        Member her = host.newMember("小月", "Female");
        her.evaluateMark = "4.85";
        host.login(host.newMember("小星", "Male"));
        Activity page = home(host, her.memberId);
        // The stored 4.85 is shown with one decimal as 4.9.
        assertEquals("服务评价 4.9", text(page, R.id.tv_evaluation_points));
    }
}
