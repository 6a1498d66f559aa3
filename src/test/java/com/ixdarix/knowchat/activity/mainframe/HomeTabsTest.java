/*
 * Drives the logged-in main frame through AppHost and checks the home tab pages, the provide
 * guides, the honor page, the nearby and moments lists of the second tab, and the float icons. The
 * server-side Member records and the StartupHandlers tables are edited before login. The member
 * helper pre-accepts the agreement and marks today's new-member gift as seen, so the start-up
 * queue moves past both. guide steps the looper and the host until a guide fragment appears, and
 * find searches fragment trees recursively. The location properties set by one test are cleared
 * after every test.
 */
package com.ixdarix.knowchat.activity.mainframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.accompany.nearby.DynamicReleaseActivity;
import com.ixdarix.knowchat.activity.accompany.nearby.NearbyPeopleFragment;
import com.ixdarix.knowchat.activity.acquire.AcquireFragment;
import com.ixdarix.knowchat.activity.notice.NoticeIncomeActivity;
import com.ixdarix.knowchat.activity.provide.HonorQueryWebviewActivity;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.event.NavigationEvent;
import com.ixdarix.knowchat.group.provide.FemaleGuideDialogFragment;
import com.ixdarix.knowchat.group.provide.GuideTabDialogFragment;
import com.ixdarix.knowchat.group.provide.MaleGuideDialogFragment;
import com.ixdarix.knowchat.location.LocationHelper;

import java.time.Duration;

import knowchat.server.Member;
import knowchat.server.StartupHandlers;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab (hall, 抢聊/求聊, guides, honor page) and the nearby list of the second tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Runs after each test, failed ones included, so the fake device position and the running
     * location helper do not leak into later tests in the same JVM.
     */
    @After
    public void clearPosition() {
        System.clearProperty("knowchat.location.lat");
        System.clearProperty("knowchat.location.lng");
        LocationHelper.getInstance().stop();
    }

    /**
     * Creates a member whose agreement acceptance and today's gift record are already in place, so
     * after login the start-up queue skips both pop-ups and reaches the later jobs.
     */
    private static Member member(AppHost host, String nickname, String gender) {
        Member member = host.newMember(nickname, gender);
        // Recording the current agreement version for this member keeps the agreement-update
        // pop-up out of the queue.
        StartupHandlers.acceptedAgreements.put(member.memberId, StartupHandlers.agreementVersion);
        // today's new-member gift already seen
        PreferenceHelper.putString(PreferenceKeys.NEW_PERSON_GIFT_RECORD + member.memberId,
                member.memberId + "-" + System.currentTimeMillis());
        return member;
    }

    /** The showing provide guide, after the start-up queue has reached it. */
    private static DialogFragment guide(AppHost host, Activity main) {
        // Polls up to ten times, each time advancing the main looper 1.1 seconds and settling the
        // host, so the guide has about eleven seconds of fake time to reach the front of the
        // queue; null means it never appeared.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            host.settle();
            // Guides are looked up by the tag NoticeDialog in the activity's own fragment manager,
            // not in child managers.
            Fragment shown = ((MainFrameActivity) main).getSupportFragmentManager().findFragmentByTag("NoticeDialog");
            if (shown != null) {
                return (DialogFragment) shown;
            }
            // Any other showing dialog belongs to an earlier queue job; dismissing it lets the
            // queue advance toward the guide on the next pass.
            Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        return null;
    }

    @Test
    public void womenGetTheGrabTabAndTheNavigationEventOpensIt() throws Exception {
        AppHost host = new AppHost();
        Activity main = host.login(member(host, "小兰", "Female"));
        ViewPager pager = main.findViewById(R.id.vp_homepage);
        // A female member's home pager holds two pages, so the grab page can sit at index 1.
        assertEquals(2, pager.getAdapter().getCount());
        // The navigation event goes through the default EventBus; settle lets the main frame
        // handle it before the pager index is read.
        EventBus.getDefault().post(new NavigationEvent("GoToAcquireFragment", ""));
        host.settle();
        assertEquals(1, pager.getCurrentItem());
        // The activity's first fragment is taken as the home fragment, and the grab page is
        // searched among its children by type rather than by tag.
        assertTrue(((MainFrameActivity) main).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AcquireFragment));
    }

    @Test
    public void moduleCode1006HidesTheMatchTab() throws Exception {
        AppHost host = new AppHost();
        Member member = member(host, "阿斌", "Male");
        // Added to the member before login, so the pager is built without that page; the one
        // remaining page is the hall, whose title is checked at index 0.
        member.hiddenModules.add("1006");
        Activity main = host.login(member);
        ViewPager pager = main.findViewById(R.id.vp_homepage);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("聊场", pager.getAdapter().getPageTitle(0).toString());
    }

    @Test
    public void hidingBothHomeTabsStillLetsTheBottomTabsSwitch() throws Exception {
        AppHost host = new AppHost();
        Member member = member(host, "阿空", "Male");
        // With both codes hidden the home pager has zero pages, and the bottom tab switch must
        // still hide the home fragment and show the moments fragment.
        member.hiddenModules.add("1004");
        member.hiddenModules.add("1006");
        MainFrameActivity main = (MainFrameActivity) host.login(member);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_homepage)).getAdapter().getCount());
        host.click(R.id.ll_second_tab);
        // find searches nested child managers, so these fragments are found wherever the main
        // frame placed them.
        assertTrue(find(main.getSupportFragmentManager(), HomePageFragment.class).isHidden());
        assertTrue(find(main.getSupportFragmentManager(), DynamicFragment.class).isVisible());
    }

    @Test
    public void guidesShowOnceByGenderAndLeadToTheHonorPage() throws Exception {
        AppHost host = new AppHost();
        Member man = member(host, "阿成", "Male");
        Activity main = host.login(man);
        // A male member gets the male guide first; tapping its hint image moves the queue on to
        // the tab guide.
        DialogFragment first = guide(host, main);
        assertTrue(first instanceof MaleGuideDialogFragment);
        first.getDialog().findViewById(R.id.iv_male_guide_hint).performClick();
        host.settle();
        assertTrue(guide(host, main) instanceof GuideTabDialogFragment);

        // A fresh host and a female member check the other branch; tapping the centre image of the
        // female guide opens the honor page, which settle returns as the current activity.
        AppHost again = new AppHost();
        Member woman = member(again, "小婷", "Female");
        main = again.login(woman);
        DialogFragment female = guide(again, main);
        assertTrue(female instanceof FemaleGuideDialogFragment);
        female.getDialog().findViewById(R.id.iv_female_guide_center).performClick();
        assertTrue(again.settle() instanceof HonorQueryWebviewActivity);
    }

    @Test
    public void honorIconOfTheHallOpensTheHonorPage() throws Exception {
        AppHost host = new AppHost();
        Activity main = host.login(member(host, "小敏", "Female"));
        // The honor icon of the hall must already be visible for this female member; click returns
        // the activity it reaches.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivProvideHonor).getVisibility());
        assertTrue(host.click(R.id.ivProvideHonor) instanceof HonorQueryWebviewActivity);
    }

    @Test
    public void nearbyPeopleAreListedNearestFirstAndFiltered() throws Exception {
        AppHost host = new AppHost();
        Member me = member(host, "阿东", "Male");
        // a place no other test reports from (the store is shared by the JVM's tests)
        me.latitude = "22543000";
        me.longitude = "114058000";
        // near never logs in, so it is made directly through host.newMember; its stored
        // coordinates lie close to me's and its gender differs, which the filter step below relies
        // on.
        Member near = host.newMember("小近", "Female");
        near.latitude = "22544000";
        near.longitude = "114059000";
        near.age = 22;
        // The device position is given through system properties, removed again in clearPosition,
        // and the fine-location permission is granted so the location helper can report that
        // position.
        System.setProperty("knowchat.location.lat", "22.543");
        System.setProperty("knowchat.location.lng", "114.058");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = host.login(me);
        host.click(R.id.ll_second_tab);
        ((ViewPager) main.findViewById(R.id.vp_make_friend)).setCurrentItem(2);
        // After page 2 of the make-friend pager is selected, four rounds of 1.2 seconds of looper
        // time plus settling give the location fix and the NearbyPeopleBrowse request time to fill
        // the list.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
            host.settle();
        }
        RecyclerView list = main.findViewById(R.id.rvNearbyPeople);
        java.util.List<?> people = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // The server's call log is the failure message, so an empty list shows which requests were
        // made.
        assertTrue(host.server.calls.toString(), people.size() > 0);
        // The first entry must be near, which checks the nearest-first order; members left in the
        // shared store by other tests may also be listed.
        assertEquals(near.memberId, ((com.ixdarix.knowchat.entity.ContactPerson) people.get(0)).userId);
        assertTrue(host.server.calls.contains("NearbyPeopleBrowse"));

        // only men: the woman nearby drops out
        NearbyPeopleFragment nearby = find(((MainFrameActivity) main).getSupportFragmentManager(), NearbyPeopleFragment.class);
        // Reloading with the Male filter must drop near, a Female member; the second filter
        // argument is left empty.
        nearby.setFilterAndReload("Male", "");
        host.settle();
        people = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertTrue(people.stream().noneMatch(p -> near.memberId.equals(((com.ixdarix.knowchat.entity.ContactPerson) p).userId)));
    }

    @Test
    public void secondTabListsMomentsOnItsDynamicPage() throws Exception {
        AppHost host = new AppHost();
        // The author does not log in; the moment is put at index 0 of the store's list, and the
        // test expects it first in the loaded list.
        Member author = host.newMember("小花", "Female");
        host.server.store.moments.add(0, new knowchat.server.MomentHandlers.Moment(host.server.store.newId("D"),
                author.memberId, "今天天气真好", new java.util.ArrayList<>(), System.nanoTime()));
        Activity main = host.login(member(host, "小明", "Male"));
        host.click(R.id.ll_second_tab);
        ((ViewPager) main.findViewById(R.id.vp_dynamic)).setCurrentItem(1);
        // After page 1 of the moments pager is chosen, half a second of looper time and a settle
        // let the list load before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        host.settle();
        RecyclerView moments = main.findViewById(R.id.rv_accompany);
        java.util.List<?> data = ((BaseQuickAdapter<?, ?>) moments.getAdapter()).getData();
        assertEquals("今天天气真好", ((com.ixdarix.knowchat.entity.Dynamic) data.get(0)).content);
    }

    /** Taps a float icon a second after the last tap; returns the screens started since. */
    private static java.util.List<String> tap(View icon) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        icon.performClick();
        java.util.List<String> started = new java.util.ArrayList<>();
        // Draining getNextStartedActivity until it returns null empties Robolectric's record of
        // started intents, so the next tap sees only its own.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void floatIconsShowOnTheirTabsOnceNamedAndOpenTheirLinks() throws Exception {
        AppHost host = new AppHost();
        Member member = member(host, "小浮", "Female");
        // The float-window entry under 121000 is taken out for the first login so the server names
        // no icon for the notice tab; the finally block puts it back even if the assertion fails.
        String[] notices = StartupHandlers.floatWindows.remove("121000");
        MainFrameActivity main;
        try {
            main = (MainFrameActivity) host.login(member);
            host.click(R.id.ll_third_tab);
            // not named by the server: no icon
            assertEquals(View.GONE, find(main.getSupportFragmentManager(), NoticeFragment.class).floatWindowView.getVisibility());
        } finally {
            StartupHandlers.floatWindows.put("121000", notices);
        }
        // The second login has the entry restored; visiting the second and third tabs brings their
        // fragments up so all three icons can be found and checked.
        main = (MainFrameActivity) host.login(member);
        host.click(R.id.ll_second_tab);
        host.click(R.id.ll_third_tab);
        HomePageFragment home = find(main.getSupportFragmentManager(), HomePageFragment.class);
        DynamicFragment moments = find(main.getSupportFragmentManager(), DynamicFragment.class);
        NoticeFragment notice = find(main.getSupportFragmentManager(), NoticeFragment.class);
        for (View icon : new View[]{home.floatWindowView, moments.floatWindowView, notice.floatWindowView}) {
            assertEquals(View.VISIBLE, icon.getVisibility());
        }
        // Each tap must start its own screen: the honor page from home, moment release from
        // moments, and notice income from notices.
        assertTrue(tap(home.floatWindowView).contains(HonorQueryWebviewActivity.class.getName()));
        assertTrue(tap(moments.floatWindowView).contains(DynamicReleaseActivity.class.getName()));
        assertTrue(tap(notice.floatWindowView).contains(NoticeIncomeActivity.class.getName()));
    }

    /**
     * Depth-first search of a fragment manager: each fragment is checked, then its child manager,
     * and the first match in that order is returned; null when none matches.
     */
    private static <T> T find(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
