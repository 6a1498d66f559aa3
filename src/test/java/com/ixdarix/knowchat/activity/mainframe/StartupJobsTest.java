/*
 * Checks the background jobs that run after a login, each against server state set up before that
 * login. The jobs cover tab labels, remark names, float windows, word configs, emoticons and the
 * device check, as well as the daily free call time, device invalidation, the push heartbeat and
 * the notification-settings guide. Results are read from activity fields, UserManager, preferences
 * and server tables.
 */
package com.ixdarix.knowchat.activity.mainframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.StartupTask;
import com.ixdarix.knowchat.group.login.main.FastLoginActivity;
import com.ixdarix.knowchat.group.remarkname.MemoNameCache;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.network.topack.emoticon.EmoticonContentBrowseToPack;

import java.util.List;
import java.util.Map;

import knowchat.server.Member;
import knowchat.server.StartupHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

    @Test
    public void backgroundSyncRelabelsTabsAndCachesRemarkNamesFloatWindowsAndWords() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("阿明", "Male");
        Member friend = host.newMember("小芳", "Female");
        // The remark name and the emoticon pack are set before login and checked right after it
        // returns, so these assertions rely on login waiting for the sync.
        StartupHandlers.memoNames.put(member.memberId, Map.of(friend.memberId, "同桌"));
        host.server.store.emoticons.put("E9", List.of("[加油]"));
        MainFrameActivity main = (MainFrameActivity) host.login(member);

        assertEquals("聊场", main.tvFirstTab.getText().toString());
        assertEquals("我的", main.tvFourthTab.getText().toString());
        assertEquals("同桌", MemoNameCache.get(friend.memberId));
        assertTrue(main.floatWindowsLoaded);
        assertEquals(host.server.url() + "float/home.png", UserManager.getHomeFloatIconUrl());
        assertEquals("来知聊聊天", StartupTask.getAppWordConfigs(main).get(0).getTitle());
        // each emoticon pack's emoji are asked for by its id and kept under its name
        assertEquals("[加油]", EmoticonContentBrowseToPack.parse(PreferenceHelper.getString("Emoticon_E9")).getEmojis().get(0).getName());
        assertTrue(main.deviceChecked);
    }

    @Test
    public void todaysFreeCallTimeCountsForTheMemberItWasGivenTo() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("阿免", "Male");
        host.login(member);
        // A fresh login hands out free call time, so the member counts as free.
        assertTrue(UserManager.isFreeGoddess());

        // 86_400_000 ms is one day; a record stamped a day ago does not count for today.
        long yesterday = System.currentTimeMillis() - 86_400_000L;
        PreferenceHelper.putString(PreferenceKeys.distributeFreeTime, member.memberId + "-" + yesterday);
        assertFalse(UserManager.isFreeGoddess());
        // A record stamped now but with 1 prefixed to the id names another member id, so it does
        // not count either.
        PreferenceHelper.putString(PreferenceKeys.distributeFreeTime, "1" + member.memberId + "-" + System.currentTimeMillis());
        assertFalse(UserManager.isFreeGoddess());
    }

    @Test
    public void freeCallTimeIsHandedOutAgainAfterASkippedDay() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("阿隔", "Male");
        // last handed out two days ago: the member skipped yesterday
        PreferenceHelper.putString(PreferenceKeys.distributeFreeTime,
                member.memberId + "-" + (System.currentTimeMillis() - 2 * 86_400_000L));
        // Calls are counted before login, so lastIndexOf at or past that count shows a
        // DistributeFreeTime request made by this login and not an earlier one.
        int before = host.server.calls.size();
        host.login(member);

        assertTrue(host.server.calls.lastIndexOf("DistributeFreeTime") >= before);
        assertTrue(UserManager.isFreeGoddess());
    }

    @Test
    public void anInvalidDeviceLogsOutToFastLogin() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("阿强", "Male");
        // Marking the member's device invalid on the server makes login end at fast login with the
        // device-invalid toast.
        StartupHandlers.invalidDevices.add(member.memberId);
        Activity reached = host.login(member);

        assertTrue(reached instanceof FastLoginActivity);
        assertEquals(reached.getString(R.string.kc_device_invalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void heartbeatReachesThePushSocketAtTheLoginHost() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("阿飞", "Male");
        host.login(member);

        // Heartbeats arrive from a background connection, so the test polls up to 100 times at 100
        // ms, about ten seconds, for two beats; the failure message dumps the heartbeat table,
        // push clients, member id and server URL.
        for (int i = 0; i < 100 && StartupHandlers.heartbeats.getOrDefault(member.memberId, 0) < 2; i++) {
            Thread.sleep(100);
        }
        assertTrue(StartupHandlers.heartbeats + " " + StartupHandlers.pushClients.keySet() + " " + member.memberId + " " + UserManager.getServerUrl(), StartupHandlers.heartbeats.getOrDefault(member.memberId, 0) >= 2);
        // push returning true shows the server holds a push client for this member.
        assertTrue(StartupHandlers.push(member.memberId, "hello"));
    }

    @Test
    public void callNoticeGuideOpensTheNotificationSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Notifications are switched off before login so the main frame shows the call-notice
        // guide.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AppHost host = new AppHost();
        Activity main = host.login(host.newMember("阿亮", "Male"));

        View guide = main.findViewById(R.id.tv_main_call_notice_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        // The guide must open the system's per-app notification settings action.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
    }
}
