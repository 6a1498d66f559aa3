/*
 * Exercises the one-to-one chat screen, NoticePersonActivity, against host.server. It covers
 * sending text, photos, voice, locations and gifts, paid messages after the free ones, blocked
 * text, follow and clear-history from the menu, and starting an audio call. The static helpers are
 * shared with ChatRowsTest. openChat logs in and starts the chat, and sendText types and presses
 * send. lastDetail reads the latest stored message for an account from NoticeDbHelper, and
 * delivered searches what the server's message handler received from a member. awaitStatus settles
 * the app repeatedly until that latest message reaches a status.
 */
package com.ixdarix.knowchat.activity.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.gift.GiftDialog;
import com.ixdarix.knowchat.activity.gift.GiftLoadingDialog;
import com.ixdarix.knowchat.bean.AlbumImageBean;
import com.ixdarix.knowchat.group.picture.album.AlbumHelper;
import com.ixdarix.knowchat.db.NoticeDbHelper;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonAudio;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.entity.notice.NoticeItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import knowchat.server.Member;
import knowchat.server.NimHandlers;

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
public class ChatTest {

    /** Logs me in and opens the chat with other as a profile page does. */
    static NoticePersonActivity openChat(AppHost host, Member me, Member other) {
        host.login(me);
        // The avatar extra is needed: the second test shows that without iconImage the chat
        // closes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticePersonActivity.class)
                .putExtra("memberID", other.memberId).putExtra("nickName", other.nickname)
                .putExtra("iconImage", other.iconImage);
        return (NoticePersonActivity) host.start(intent);
    }

    static void sendText(AppHost host, NoticePersonActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.etInput)).setText(text);
        host.click(R.id.vSend);
    }

    /** The last message of the chat with the account, as stored. */
    static NoticeDetail lastDetail(String accountId) {
        // queryDetails is asked for one detail for the account. An empty result gives null, which
        // tests read as nothing stored.
        List<NoticeDetail> details = NoticeDbHelper.getInstance(RuntimeEnvironment.getApplication()).queryDetails(accountId, null, 1);
        return details.isEmpty() ? null : details.get(0);
    }

    static boolean delivered(AppHost host, Member from, String text) {
        // Any message whose content contains the text counts, so a type marker such as
        // #PER#$PersonImage$ matches as well as plain words.
        for (NimHandlers.Message m : host.server.nim.sent(from.memberId)) {
            if (m.content.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the app until the last message of the chat has the status (uploads run on their own threads). */
    static NoticeDetail awaitStatus(AppHost host, String accountId, String status) {
        // Runs at most 60 settle rounds and returns the latest message as soon as it has the
        // status. Otherwise the error names the status it was left at, or none.
        for (int i = 0; i < 60; i++) {
            host.settle();
            NoticeDetail last = lastDetail(accountId);
            if (last != null && status.equals(last.status)) {
                return last;
            }
        }
        throw new AssertionError("last message to " + accountId + " is " + (lastDetail(accountId) == null ? "none" : lastDetail(accountId).status));
    }

    @Test
    public void aTextReachesTheOtherMember() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小鹿", "Male");
        Member other = host.newMember("晚晚", "Female");
        NoticePersonActivity chat = openChat(host, me, other);
        // A new pair starts with three free messages and intimacy 0.
        assertEquals("你还可以免费发送3条消息", ((EditText) chat.findViewById(R.id.etInput)).getHint().toString());
        assertEquals("亲密度 0", ((TextView) chat.findViewById(R.id.tv_notice_intimacy)).getText().toString());

        sendText(host, chat, "你好，在吗");
        // Text needs no waiting: after the click the stored message is already success and is in
        // the chat's list.
        assertEquals("success", lastDetail(other.memberId).status);
        assertTrue(chat.notices.contains(lastDetail(other.memberId)));
        assertTrue(delivered(host, me, "你好，在吗"));

        // Logged in as the other member, the conversation with the sender shows the text as its
        // content.
        host.login(other);
        NoticeItem item = NoticeTest.awaitConversation(host, me.memberId);
        assertEquals("你好，在吗", item.content);
    }

    @Test
    public void missingAvatarOrYourselfClosesTheChatAndBlankTextIsNotSent() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小鹿", "Male");
        Member other = host.newMember("晚晚", "Female");
        NoticePersonActivity chat = openChat(host, me, other);
        // Blank text is not sent: the send button is hidden and nothing is stored.
        sendText(host, chat, "   ");
        assertFalse(chat.findViewById(R.id.vSend).isShown());
        assertEquals(null, lastDetail(other.memberId));

        // Started without iconImage, the chat finishes in onCreate with the parameter-error toast.
        Activity noAvatar = Robolectric.buildActivity(NoticePersonActivity.class, new Intent(chat, NoticePersonActivity.class)
                .putExtra("memberID", other.memberId).putExtra("nickName", other.nickname)).create().get();
        assertTrue(noAvatar.isFinishing());
        assertEquals(chat.getString(R.string.kc_local_parameter_error), ShadowToast.getTextOfLatestToast());
        // A chat opened with one's own memberId also finishes.
        Activity self = Robolectric.buildActivity(NoticePersonActivity.class, new Intent(chat, NoticePersonActivity.class)
                .putExtra("memberID", me.memberId).putExtra("nickName", me.nickname).putExtra("iconImage", "x")).create().get();
        assertTrue(self.isFinishing());

        // closing a chat: its images are released without an error on the destroyed screen
        ActivityController<NoticePersonActivity> closed = Robolectric.buildActivity(NoticePersonActivity.class, chat.getIntent()).setup();
        // System.err is captured only while the screen goes through pause, stop and destroy. It is
        // restored in finally so later output is not lost.
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        System.setErr(new PrintStream(errors));
        try {
            closed.pause().stop().destroy();
        } finally {
            System.setErr(stderr);
        }
        assertFalse(errors.toString(), errors.toString().contains("destroyed activity"));
    }

    @Test
    public void pastTheFreeMessagesNoMoneyOpensTheWalletPromptAndAPriceIsConfirmed() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小鹿", "Male");
        Member other = host.newMember("晚晚", "Female");
        NoticePersonActivity chat = openChat(host, me, other);
        // The first three sends use the free messages. Each is awaited so the next one starts
        // after it has settled.
        for (int i = 1; i <= 3; i++) {
            sendText(host, chat, "第" + i + "条");
            awaitStatus(host, other.memberId, "success");
        }
        // The fourth send needs money, so with 0 coins it fails and the not-enough-money prompt
        // opens.
        sendText(host, chat, "第4条");
        awaitStatus(host, other.memberId, "failure");
        assertEquals(chat.getString(R.string.kc_no_enough_money),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With 50 coins the failed row is retried through the adapter's listener. The confirm
        // dialog states the price, and accepting it sends the message for 10 coins, from 50 to 40.
        me.coins = 50;
        NoticeDetail failed = lastDetail(other.memberId);
        chat.adapter.listener.onRetryClick(null, chat.notices.indexOf(failed));
        host.settle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().startsWith("免费消息已用完"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitStatus(host, other.memberId, "success");
        assertEquals(40, me.coins);
        assertTrue(delivered(host, me, "第4条"));
    }

    @Test
    public void aBlockedTextIsMarkedAndNotDelivered() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小鹿", "Male");
        Member other = host.newMember("晚晚", "Female");
        NoticePersonActivity chat = openChat(host, me, other);
        sendText(host, chat, "加我微信号abc");
        // Text containing a WeChat id is stored as illegal and never appears in the server's
        // message log.
        awaitStatus(host, other.memberId, "illegal");
        assertFalse(delivered(host, me, "微信号"));
    }

    @Test
    public void aPhotoFromTheAlbumIsCompressedUploadedAndSent() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小鹿", "Male");
        Member other = host.newMember("晚晚", "Female");
        NoticePersonActivity chat = openChat(host, me, other);
        // Storage permissions are granted first, so the photo option starts the album for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.click(R.id.vPhotoOption);
        Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;

        // The picked photo is a 64 by 48 PNG in the cache dir, handed back as the album result
        // under AlbumHelper.KEY_IMAGES.
        File photo = new File(chat.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<AlbumImageBean> picked = new ArrayList<>();
        picked.add(new AlbumImageBean("take1", photo.getAbsolutePath()));
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra(AlbumHelper.KEY_IMAGES, picked));
        NoticeDetail sent = awaitStatus(host, other.memberId, "success");
        // The delivered message carries the image type marker, and tapping its row opens the
        // picture browser.
        assertTrue(delivered(host, me, "#PER#$PersonImage$"));
        chat.adapter.listener.onItemClick(null, chat.notices.indexOf(sent));
        assertEquals("com.ixdarix.knowchat.activity.person.pickimage.PictureBrowseActivity",
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecordedVoiceMessageIsUploadedAndSent() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小鹿", "Male");
        Member other = host.newMember("晚晚", "Female");
        NoticePersonActivity chat = openChat(host, me, other);
        host.click(R.id.cbRecordOption);
        View press = chat.findViewById(R.id.tv_record_press);
        // ACTION_DOWN on the press view starts recording, and the audio file appears in this
        // pair's notice audio dir.
        press.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        // the microphone's part: the recorder under Robolectric writes nothing into its file
        for (File f : new File(Notice.getNoticeAudioDir(chat, me.memberId, other.memberId)).listFiles()) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Each file gets 2048 zero bytes, the length checked on the receiving side at the
                // end.
                out.write(new byte[2048]);
            }
        }
        // Three seconds of main-looper time pass while the button is held, after which the
        // recording dialog reads 2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("2\"", ((TextView) chat.bottomDialog.getContentView().findViewById(R.id.tv_recording_duration)).getText().toString());
        // ACTION_UP ends recording and sends the message, stored with the audio type marker.
        press.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        NoticeDetail sent = awaitStatus(host, other.memberId, "success");
        assertEquals("#PER#$PersonAudio$", sent.noticeType);
        assertTrue(delivered(host, me, "#PER#$PersonAudio$"));

        // the other member taps it: the upload is fetched and kept under the name its URL gives
        host.login(other);
        NoticeTest.awaitConversation(host, me.memberId);
        NoticePersonActivity theirs = openChat(host, other, me);
        // Every row that has a bubble is clicked, which starts fetching the audio.
        for (int i = 0; i < theirs.recyclerView.getChildCount(); i++) {
            View bubble = theirs.recyclerView.getChildAt(i).findViewById(R.id.flBubble);
            if (bubble != null) {
                bubble.performClick();
            }
        }
        NoticeBodyPersonAudio received = (NoticeBodyPersonAudio) theirs.notices.get(0).body;
        // Waits up to 50 rounds of 100 ms, 5 seconds in all, for normalAudioUrl to turn from the
        // URL into a local path starting with "/". The fetch runs on another thread.
        for (int i = 0; i < 50 && !received.normalAudioUrl.startsWith("/"); i++) {
            Thread.sleep(100);
        }
        assertEquals(2048, new File(received.normalAudioUrl).length());
    }

    @Test
    public void aPickedLocationIsSentWithItsMapImage() throws Exception {
        // These properties supply the location the picker reports.
        System.setProperty("knowchat.location.lat", "30.27");
        System.setProperty("knowchat.location.lng", "120.15");
        System.setProperty("knowchat.location.province", "浙江省");
        System.setProperty("knowchat.location.city", "杭州市");
        try {
            AppHost host = new AppHost();
            Member me = host.newMember("小鹿", "Male");
            Member other = host.newMember("晚晚", "Female");
            NoticePersonActivity chat = openChat(host, me, other);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            host.click(R.id.vLocationOption);
            // Two seconds of looper time let the picker obtain the location before its texts are
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Activity picker = host.current();
            assertTrue(AppHost.visibleTexts(picker).contains("杭州市"));
            host.click(R.id.tv_location_send);
            // The picker's result intent is passed back to the chat by hand, with the picker's own
            // intent as the request.
            shadowOf(chat).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            NoticeDetail sent = awaitStatus(host, other.memberId, "success");
            assertTrue(delivered(host, me, "杭州市"));
            // Tapping the sent row opens a screen that shows the city again.
            chat.adapter.listener.onItemClick(null, chat.notices.indexOf(sent));
            assertTrue(AppHost.visibleTexts(host.settle()).contains("杭州市"));
        } finally {
            System.clearProperty("knowchat.location.lat");
            System.clearProperty("knowchat.location.lng");
        }
    }

    @Test
    public void aGiftIsPaidPlaysItsEffectAndLackOfMoneyOpensTheWalletPrompt() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小鹿", "Male");
        Member other = host.newMember("晚晚", "Female");
        // Starting with 100 coins, the first gift costs 10, from 100 to 90, and adds one received
        // gift for the other member.
        me.coins = 100;
        NoticePersonActivity chat = openChat(host, me, other);
        host.click(R.id.vGiftOption);
        // GiftDialog is a fragment found by its canonical class name as the tag.
        GiftDialog gifts = (GiftDialog) chat.getSupportFragmentManager().findFragmentByTag(GiftDialog.class.getCanonicalName());
        LinearLayout list = gifts.getView().findViewById(R.id.ll_gift_list);
        list.getChildAt(0).performClick();
        gifts.getView().findViewById(R.id.tv_gift_send).performClick();
        awaitStatus(host, other.memberId, "success");
        assertEquals(90, me.coins);
        assertEquals(1, host.server.store.giftsReceived.get(other.memberId).size());
        // The gift's effect plays in a GiftLoadingDialog, the latest dialog after the send.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiftLoadingDialog);

        host.click(R.id.vGiftOption);
        // The list is read again from the reopened dialog's view before the fourth gift is picked.
        list = gifts.getView().findViewById(R.id.ll_gift_list);
        list.getChildAt(3).performClick();
        gifts.getView().findViewById(R.id.tv_gift_send).performClick();
        // The fourth gift costs more than the 90 left: the send fails, the wallet prompt opens and
        // coins stay at 90.
        awaitStatus(host, other.memberId, "failure");
        assertEquals(chat.getString(R.string.kc_no_enough_money),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(90, me.coins);
    }

    @Test
    public void followFromTheChatAndClearTheHistoryFromTheMenu() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小鹿", "Male");
        Member other = host.newMember("晚晚", "Female");
        NoticePersonActivity chat = openChat(host, me, other);
        // The follow button shows for someone not yet followed, and clicking it records the follow
        // on the server.
        assertTrue(chat.attentionView.isShown());
        host.click(R.id.tv_attention);
        assertTrue(host.server.store.following(me.memberId).contains(other.memberId));

        sendText(host, chat, "你好");
        awaitStatus(host, other.memberId, "success");
        // The header menu's relation item shows the follow state. Its clear item removes both the
        // stored history and the list on screen.
        host.click(R.id.vHeadSet);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu_relation).performClick();
        host.settle();
        assertEquals("你已关注对方", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_relation_state)).getText().toString());

        host.click(R.id.vHeadSet);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu_clear).performClick();
        host.settle();
        assertEquals(null, lastDetail(other.memberId));
        assertTrue(chat.notices.isEmpty());
    }

    @Test
    public void anAudioCallFromTheChatOpensTheDialer() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小鹿", "Male");
        Member other = host.newMember("晚晚", "Female");
        NoticePersonActivity chat = openChat(host, me, other);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The option is clicked directly, then polled up to 100 times. Each round idles the main
        // looper and sleeps 50 ms, because the dialer may start only after work that idling alone
        // does not complete.
        chat.findViewById(R.id.vAudioCallOption).performClick();
        Intent dialer = null;
        for (int i = 0; i < 100 && dialer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            dialer = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        }
        assertEquals("com.zalravan.provide.audio.NimAudioDialerActivity", dialer.getComponent().getClassName());
        // After the dialer starts, the chat's loading view is not shown.
        assertFalse(chat.loadingView.isShown());
    }
}
