package com.ixdarix.knowchat.activity.provide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.MemberAlbum;

import knowchat.server.Member;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab's provider hall: 热门 lists the recommended providers, then the hall pages, filtered as asked. */
@RunWith(RobolectricTestRunner.class)
public class ProvideHallTest {

    /** Runs the main looper until the app starts an activity (not followed) or a second passes. */
    public static Intent nextStarted() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return null;
    }

    static List<?> data(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static RecyclerView hotList(Activity main) {
        RecyclerView list = main.findViewById(R.id.rvProvide);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    @Test
    public void hotTabListsProvidersToTheEndAndOpensOne() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("阿明", "Male");
        Activity main = host.login(me);
        RecyclerView list = hotList(main);
        host.settle();
        // 14 women in the seed data (and any other tests made): the 4 recommended first, then the rest of the hall, a page a scroll
        for (int page = 0; page < 30 && !main.getString(R.string.kc_no_more_data).equals(ShadowToast.getTextOfLatestToast()); page++) {
            list = hotList(main);
            host.settle();
        }
        assertTrue(data(list).size() >= 14);
        assertEquals(main.getString(R.string.kc_no_more_data), ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.calls.contains("MemberFreeChatRecommendBrowse"));
        assertTrue(host.server.calls.contains("AdvertisementBrowse"));

        // a card opens the provider's home
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        first.itemView.performClick();
        Intent home = nextStarted();
        assertNotNull(home);
        assertEquals("com.ixdarix.knowchat.group.person.PersonHomeActivity", home.getComponent().getClassName());
        assertEquals(10, home.getIntExtra("key_enter_type", 0));

        // offline, a card only tells so
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        first.itemView.performClick();
        assertEquals(main.getString(R.string.kc_net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callFromACardReachesTheDialer() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("阿亮", "Male");
        Activity main = host.login(me);
        RecyclerView list = hotList(main);
        host.settle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        hotList(main).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_provide_card_info).performClick();
        Intent dial = nextStarted();
        assertNotNull(dial);
        assertEquals("com.zalravan.provide.video.NimVideoDialerActivity", dial.getComponent().getClassName());
        assertEquals("RecommendHall", dial.getStringExtra("SourceType"));
        assertTrue(host.server.calls.contains("CallPriceQuery"));
        // a member on the offer line enters the dialer through the offer entry, which names no hall source
        me.dialerChannel = "NIM";
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        hotList(main).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_provide_card_info).performClick();
        assertEquals(null, nextStarted().getStringExtra("SourceType"));
    }

    @Test
    public void filterChosenOnNewcomersReloadsThatTab() throws Exception {
        AppHost host = new AppHost();
        Member voice = host.newMember("新声", "Female");
        voice.audioOnly = true;
        voice.registeredAt = System.currentTimeMillis() + 60_000L;
        host.newMember("新影", "Female").registeredAt = voice.registeredAt + 60_000L;
        Activity main = host.login(host.newMember("阿新", "Male"));
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.vp_provide)).setCurrentItem(2);
        host.settle();
        filterAudioOnly(host);
        // the newest audio-only woman heads the newcomers, not the newest one of all
        List<?> newest = data(newcomers(((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()).recyclerView);
        assertEquals("新声", ((MemberAlbum) newest.get(0)).nickname);
    }

    /** The filter dialog: audio-only providers; the list jumps to the top and reloads 100 ms later. */
    private static void filterAudioOnly(AppHost host) {
        host.click(R.id.ivProvideFilter);
        // the filter dialog: audio-only providers
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rb_filter_call_audio).performClick();
        dialog.findViewById(R.id.tv_filter_confirm).performClick();
        // the list jumps to the top and reloads 100 ms later
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        host.settle();
    }

    private static NewcomerFragment newcomers(androidx.fragment.app.FragmentManager manager) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            NewcomerFragment found = fragment instanceof NewcomerFragment ? (NewcomerFragment) fragment
                    : newcomers(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void filterReloadsTheCurrentTab() throws Exception {
        AppHost host = new AppHost();
        Activity main = host.login(host.newMember("阿光", "Male"));
        host.settle();
        filterAudioOnly(host);
        RecyclerView list = hotList(main);
        host.settle();
        list = hotList(main);
        // recommended ones first (4), then only the audio-only women of the rest (2 in the seed data)
        assertEquals(6, data(list).size());
    }
}
