/*
 * Checks a member's short-video list and the record button on the second tab's video page against
 * the server. The first test puts two videos into the store, opens the author's list by intent
 * with a nickname and member id, and taps the first row into the detail page. The second test logs
 * in a new member on each pass of one host, setting that member's showVideo flag before login. It
 * then checks the record button's visibility on that page.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.accompany.svideo.PersonVideoListActivity;
import com.ixdarix.knowchat.activity.accompany.svideo.SVideoDetailActivity;

import knowchat.server.Member;
import knowchat.server.MomentHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A member's short videos listed from the stand-in; a tap opens the video. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    @Test
    public void membersVideosAreListedAndOpen() throws Exception {
        AppHost host = new AppHost();
        Member author = host.newMember("小花", "Female");
        Member me = host.newMember("小明", "Male");
        MomentHandlers.Video first = new MomentHandlers.Video("V1" + author.memberId, author.memberId, "http://127.0.0.1/v1.jpg");
        MomentHandlers.Video second = new MomentHandlers.Video("V2" + author.memberId, author.memberId, "http://127.0.0.1/v2.jpg");
        second.likers.add(me.memberId);
        // Both videos go to the head, so the store order is second, then first. Second carries the
        // one like from me, which matches the praise count of 1 expected after tapping row 0.
        host.server.store.videos.add(0, first);
        host.server.store.videos.add(0, second);
        host.login(me);

        Activity list = host.start(new Intent(RuntimeEnvironment.getApplication(), PersonVideoListActivity.class)
                .putExtra("NickName", "小花").putExtra("MemberID", author.memberId));
        // The title is built from the NickName extra.
        assertEquals("小花的视频", ((TextView) list.findViewById(R.id.tvPersonVideoTitle)).getText().toString());
        RecyclerView videos = list.findViewById(R.id.recycler_view_member_video);
        assertTrue(videos.getAdapter().getItemCount() >= 2);

        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        // settle returns the activity that the tap started.
        Activity detail = host.settle();
        assertTrue(detail instanceof SVideoDetailActivity);
        assertEquals("1", ((TextView) detail.findViewById(R.id.tvSVideoDetailPraise)).getText().toString());
    }

    /** The short-video page of the second tab offers recording only to a member the login allows it. */
    @Test
    public void recordButtonShowsAsTheLoginAllows() throws Exception {
        AppHost host = new AppHost();
        // The false pass runs first, so the hidden case is checked before any member allowed to
        // record has logged in on this host.
        for (boolean allowed : new boolean[]{false, true}) {
            Member me = host.newMember("小明", "Male");
            me.showVideo = allowed;
            Activity main = host.login(me);
            host.click(R.id.ll_second_tab);
            ((ViewPager) main.findViewById(R.id.vp_dynamic)).setCurrentItem(2);
            host.settle();
            assertEquals(allowed ? View.VISIBLE : View.GONE, main.findViewById(R.id.iv_video_record).getVisibility());
        }
    }
}
