/*
 * Runs the hall's start-up queue after a login, one job per test: the start advertisement, the
 * new-member gift, the VIP daily coupon and its failure, the question pop-up, the hall pop-up
 * advert and the men's greeting. runQueue repeatedly advances the main looper and settles the
 * host. It returns the first dialog or screen that matches and closes the others, so the queue
 * reaches the wanted job. Server state is prepared before login through the member record, the
 * store and StartupHandlers, and read back afterwards; portsDown makes a named request fail.
 */
package com.ixdarix.knowchat.activity.mainframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.provide.AnswerActivity;
import com.ixdarix.knowchat.activity.provide.PendingTask;
import com.ixdarix.knowchat.common.manager.PendingTaskQueue;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.view.AdvertisePopupView;
import com.ixdarix.knowchat.view.dialog.AdvertisementDialog;
import com.ixdarix.knowchat.view.dialog.MaleSayHelloDialogActivity;
import com.ixdarix.knowchat.view.dialog.NewPersonGiftDialogAct;

import java.time.Duration;
import java.util.function.Predicate;

import knowchat.server.Member;
import knowchat.server.StartupHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The hall's start-up queue after a login: each job shows in its turn, the ones before it are closed. */
@RunWith(RobolectricTestRunner.class)
public class StartupQueueTest {

    /** A member who has accepted the agreement (its pop-up has tests of its own). */
    private static Member member(AppHost host, String nickname, String gender) {
        Member member = host.newMember(nickname, gender);
        StartupHandlers.acceptedAgreements.put(member.memberId, StartupHandlers.agreementVersion);
        return member;
    }

    /** Today's gift already seen, so the queue goes on to the later jobs. */
    private static void giftSeenToday(Member member) {
        // The value is the member id, a dash and the current time, the same shape the gift screen
        // stores after a claim.
        PreferenceHelper.putString(PreferenceKeys.NEW_PERSON_GIFT_RECORD + member.memberId,
                member.memberId + "-" + System.currentTimeMillis());
    }

    /** Runs the queue until `want` holds for the showing dialog or the current screen; other dialogs are closed. */
    private static Object runQueue(AppHost host, Predicate<Object> want) {
        // Twenty steps of 1.1 seconds give the queue about 22 seconds of looper time.
        return runQueue(host, want, 20);
    }

    private static Object runQueue(AppHost host, Predicate<Object> want, int steps) {
        // Each step checks the latest showing dialog before the current activity, so a dialog over
        // the main frame is matched first.
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            Activity current = host.settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && want.test(dialog)) {
                return dialog;
            }
            if (want.test(current)) {
                return current;
            }
            if (!(current instanceof MainFrameActivity) && !current.isFinishing()) {
                // a pop-up screen of an earlier job: closing it lets the queue go on
                current.finish();
                PendingTaskQueue.postRefreshEvent();
            }
            // A non-matching dialog is dismissed only after both checks, so on the next step a
            // later job's dialog can become the latest.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // null means the wanted job never showed within the step budget, which some tests assert.
        return null;
    }

    /**
     * The hall is looked up among the children of the main frame's first fragment, and the test
     * fails with an AssertionError if it is not there.
     */
    private static ProvideFragment hall(Activity main) {
        Fragment home = ((MainFrameActivity) main).getSupportFragmentManager().getFragments().get(0);
        for (Fragment child : home.getChildFragmentManager().getFragments()) {
            if (child instanceof ProvideFragment) {
                return (ProvideFragment) child;
            }
        }
        throw new AssertionError("no hall");
    }

    @Test
    public void startAdvertisementIsStoredThenShownAtTheNextStart() throws Exception {
        AppHost host = new AppHost();
        Member member = member(host, "阿杰", "Male");
        giftSeenToday(member);
        Activity main = host.login(member);
        // The first login stores the start advertisement in the hall's advertisement store.
        assertNotNull(hall(main).advertisementStore.getAdvertisement("StartAdvertise"));

        // Setting the flag before the second login makes the stored advert show; afterwards a
        // countdown view must be attached and the flag cleared.
        UserManager.setShowStartAdvertise(true);
        host.login(member);
        Object shown = runQueue(host, o -> o instanceof AdvertisementDialog);
        assertNotNull(shown);
        assertTrue(((Dialog) shown).findViewById(R.id.tv_count_down).getParent() != null);
        assertFalse(UserManager.shouldShowStartAdvertise());
    }

    @Test
    public void newMemberGiftIsClaimedOnceAndShownOnceADay() throws Exception {
        AppHost host = new AppHost();
        Member member = member(host, "小周", "Male");
        host.login(member);
        // Without giftSeenToday the gift screen is part of the queue.
        Object gift = runQueue(host, o -> o instanceof NewPersonGiftDialogAct);
        assertNotNull(gift);
        RecyclerView days = ((Activity) gift).findViewById(R.id.rv_gift_days);
        days.measure(0, 0);
        days.layout(0, 0, 1000, 1000);
        days.getChildAt(0).findViewById(R.id.iv_status).performClick();
        host.settle();
        assertTrue(StartupHandlers.giftDays.get(member.memberId)[0]);
        // the second day can't be claimed on the same day
        days.getChildAt(1).findViewById(R.id.iv_status).performClick();
        host.settle();
        assertFalse(StartupHandlers.giftDays.get(member.memberId)[1]);

        // Gift requests are counted before the second login; an equal count afterwards and no gift
        // screen within six steps show the same day brings neither a new request nor a second
        // showing.
        long asked = host.server.calls.stream().filter("NewPersonGiftPackage"::equals).count();
        host.login(member);
        assertTrue(runQueue(host, o -> o instanceof NewPersonGiftDialogAct, 6) == null);
        assertEquals(asked, host.server.calls.stream().filter("NewPersonGiftPackage"::equals).count());
    }

    @Test
    public void dailyCouponComesToAVipWhoPicksAGirlThenCallsHer() throws Exception {
        AppHost host = new AppHost();
        Member plain = member(host, "阿平", "Male");
        giftSeenToday(plain);
        // A plain member's login must not ask for the coupon pop, checked by comparing request
        // counts around it.
        long asked = host.server.calls.stream().filter("CouponPopQuery"::equals).count();
        host.login(plain);
        assertFalse(UserManager.isVipMember());
        assertEquals(asked, host.server.calls.stream().filter("CouponPopQuery"::equals).count());

        Member member = member(host, "阿伟", "Male");
        // With the VIP flag set the coupon offer joins the queue; camera and audio permissions are
        // granted for the call at the end.
        member.vip = true;
        Member anchor = host.newMember("小雨", "Female");
        giftSeenToday(member);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        host.login(member);
        PendingTask offer = (PendingTask) runQueue(host, o -> o instanceof PendingTask);
        assertNotNull(offer);

        // Submitting without a pick is refused with a toast.
        offer.findViewById(R.id.tv_coupon_pop_submit).performClick();
        assertEquals("请选择一位女生", ShadowToast.getTextOfLatestToast());

        RadioGroup anchors = offer.findViewById(R.id.rg_coupon_anchors);
        // The anchor is picked by matching a radio button's text to her nickname rather than by
        // position in the group.
        for (int i = 0; i < anchors.getChildCount(); i++) {
            if ("小雨".equals(((TextView) anchors.getChildAt(i)).getText().toString())) {
                anchors.getChildAt(i).performClick();
            }
        }
        offer.findViewById(R.id.tv_coupon_pop_submit).performClick();
        host.settle();
        // In each entry of the server's coupon table the first field is the member id and the
        // second the anchor id; this member's coupon must name the picked anchor.
        assertEquals(anchor.memberId, StartupHandlers.coupons.values().stream()
                .filter(c -> c[0].equals(member.memberId)).findFirst().get()[1]);
        // Using the coupon from the next dialog starts the video dialer screen, checked by class
        // name.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_coupon_use).performClick();
        Activity dialer = host.settle();
        assertEquals("com.zalravan.provide.video.NimVideoDialerActivity", dialer.getClass().getName());
    }

    @Test
    public void qaPopupOpensAfterLoginWhileTheServerHoldsAQuestion() throws Exception {
        AppHost host = new AppHost();
        Member member = member(host, "阿答", "Male");
        giftSeenToday(member);
        // The question is added to the shared store and removed in finally, so later logins and
        // tests see no question.
        host.server.store.subjects.add("你最喜欢哪个季节？");
        Object answer;
        try {
            host.login(member);
            answer = runQueue(host, o -> o instanceof AnswerActivity);
        } finally {
            host.server.store.subjects.clear();
        }
        assertNotNull(answer);
        // visibleTexts lists the screen's texts; the first must be the whole question block built
        // from the one stored question.
        assertEquals("答题活动：1 道题\n1. 你最喜欢哪个季节？", AppHost.visibleTexts((Activity) answer).get(0));

        // With the question cleared, a new login shows no answer screen within six steps.
        host.login(member);
        assertNull(runQueue(host, o -> o instanceof AnswerActivity, 6));
    }

    @Test
    public void hallPopupAdvertShowsWithTheHall() throws Exception {
        AppHost host = new AppHost();
        Member member = member(host, "阿宇", "Male");
        giftSeenToday(member);
        Activity main = host.login(member);
        AdvertisePopupView popup = (AdvertisePopupView) runQueue(host, o -> o instanceof AdvertisePopupView);
        assertNotNull(popup);
        assertEquals("推荐弹层", ((TextView) popup.findViewById(R.id.tv_popup_ad_name)).getText().toString());

        // The float window image must come from the server's float path.
        assertEquals(host.server.url() + "float/home.png", UserManager.getFloatWindowImage());
    }

    @Test
    public void greetingPopupComesForMenAfterTheCountdown() throws Exception {
        AppHost host = new AppHost();
        Member man = member(host, "阿凯", "Male");
        host.newMember("小雪", "Female");
        giftSeenToday(man);
        host.login(man);
        Object greeting = runQueue(host, o -> o instanceof MaleSayHelloDialogActivity);
        assertNotNull(greeting);
        // The greeting relies on the recommendation request, checked in the server's call log.
        assertTrue(host.server.calls.contains("SayHelloRecommendGoddessBrowse"));
    }

    @Test
    public void couponThatFailsToGenerateSaysSoAndKeepsThePick() throws Exception {
        AppHost host = new AppHost();
        Member member = member(host, "阿强", "Male");
        member.vip = true;
        host.newMember("小云", "Female");
        giftSeenToday(member);
        host.login(member);
        PendingTask offer = (PendingTask) runQueue(host, o -> o instanceof PendingTask);
        ((RadioGroup) offer.findViewById(R.id.rg_coupon_anchors)).getChildAt(0).performClick();
        // GenerateCoupon is made to fail and restored in finally; the test then expects the
        // timeout toast and the offer still showing.
        host.server.portsDown.add("GenerateCoupon");
        try {
            offer.findViewById(R.id.tv_coupon_pop_submit).performClick();
            host.settle();
        } finally {
            host.server.portsDown.remove("GenerateCoupon");
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.kc_response_http_timeout), ShadowToast.getTextOfLatestToast());
        assertTrue(offer.isShowing());
    }
}
