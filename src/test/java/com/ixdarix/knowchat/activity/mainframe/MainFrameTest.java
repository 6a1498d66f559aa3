/*
 * Checks the fourth bottom tab after a login: it shows the member's nickname and follow counts,
 * and its logout button returns to fast login.
 */
package com.ixdarix.knowchat.activity.mainframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.group.login.main.FastLoginActivity;

import knowchat.server.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {

    @Test
    public void mineTabShowsTheMembersCentreAndLogsOut() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("小红", "Female");
        Member fan = host.newMember("小蓝", "Male");
        // One follow edge from fan to member gives the member one fan, the only nonzero count in
        // the expected line.
        host.server.store.following(fan.memberId).add(member.memberId);
        Activity main = host.login(member);
        assertTrue(main instanceof MainFrameActivity);

        host.click(R.id.ll_fourth_tab);
        assertEquals(4, ((MainFrameActivity) main).currentTab);
        assertEquals("小红", ((TextView) main.findViewById(R.id.tv_mine_nickname)).getText().toString());
        assertEquals("关注 0 · 粉丝 1 · 好友 0 · 访客 0", ((TextView) main.findViewById(R.id.tv_mine_counts)).getText().toString());

        assertTrue(host.click(R.id.tv_mine_logout) instanceof FastLoginActivity);
        // A fresh boot after logout must also land on fast login, so the session is not restored.
        assertTrue(host.boot() instanceof FastLoginActivity);
    }
}
