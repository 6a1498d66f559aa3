package com.ixdarix.knowchat.group.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;

import knowchat.server.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The contacts lists and the relation counts. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {


    static TextView firstRowAction(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_base_contacts);
        return list.getChildAt(0).findViewById(R.id.tv_contacts_action);
    }

    @Test
    public void contactsListUnfollowsAFriendAndFollowsBackAFan() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小月", "Female");
        Member friend = host.newMember("阿强", "Male");
        host.server.store.following(me.memberId).add(friend.memberId);
        host.server.store.following(friend.memberId).add(me.memberId);
        host.login(me);

        Activity contacts = host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.ixdarix.knowchat.group.notice.contact.ContactsActivity"));
        assertTrue(AppHost.visibleTexts(contacts).contains("阿强"));
        firstRowAction(contacts).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertFalse(host.server.store.following(me.memberId).contains(friend.memberId));

        // 阿强 still follows 小月: a fan now, followed back from the fans list
        ((androidx.viewpager.widget.ViewPager) contacts.findViewById(R.id.vp_contacts)).setCurrentItem(1);
        host.settle();
        RecyclerView fans = null;
        for (Fragment f : ((FragmentActivity) contacts).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("Type") == 2) {
                fans = f.getView().findViewById(R.id.rv_base_contacts);
            }
        }
        assertEquals("回关", ((TextView) fans.getChildAt(0).findViewById(R.id.tv_contacts_action)).getText().toString());
        fans.getChildAt(0).findViewById(R.id.tv_contacts_action).performClick();
        host.settle();
        assertTrue(host.server.store.friends(me.memberId).contains(friend.memberId));
    }

    @Test
    public void relationCountsAreComputedFromTheStore() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小叶", "Female");
        Member a = host.newMember("甲", "Male");
        Member b = host.newMember("乙", "Male");
        host.server.store.following(me.memberId).add(a.memberId);
        host.server.store.following(a.memberId).add(me.memberId);
        host.server.store.following(b.memberId).add(me.memberId);
        host.login(me);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment relation = activity.getSupportFragmentManager().getFragmentFactory().instantiate(
                getClass().getClassLoader(), "com.ixdarix.knowchat.activity.notice.NoticeRelationFragment");
        relation.setArguments(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, relation).commitNow();
        relation.setUserVisibleHint(true);
        host.settle();
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_friend_num)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_fans_num)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_attention_num)).getText().toString());
    }

    @Test
    public void intimacyListShowsThePartnerAndClearsIt() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小梅", "Female");
        Member partner = host.newMember("阿伟", "Male");
        String pair = me.memberId.compareTo(partner.memberId) < 0 ? me.memberId + "|" + partner.memberId : partner.memberId + "|" + me.memberId;
        host.server.store.intimacy.put(pair, 250);
        host.login(me);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment intimacy = activity.getSupportFragmentManager().getFragmentFactory().instantiate(
                getClass().getClassLoader(), "com.ixdarix.knowchat.activity.notice.NoticeIntimacyFragment");
        intimacy.setArguments(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, intimacy).commitNow();
        host.settle();
        assertTrue(AppHost.visibleTexts(activity).contains("阿伟"));
        assertTrue(AppHost.visibleTexts(activity).contains("亲密度 250"));

        activity.findViewById(R.id.ll_intimacy_content).performLongClick();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_item_action_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定是否清空亲密度？", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertFalse(host.server.store.intimacy.containsKey(pair));
    }
}
