/*
 * Drives the moment-publishing page under Robolectric against the server that AppHost starts. Each
 * test makes a fresh host, creates and logs in a member, then opens the page through openRelease
 * from whatever activity is current. One test types text, adds a camera photo and waits until the
 * server's moment store is no longer empty. The other checks that empty text is refused and that a
 * saved draft survives closing and reopening the page. Pictures are handed to the page by adding
 * them to the static FriendCircleManager.selectedImages list, not through the intent.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.discover.friendcircle.FriendCircleManager;
import com.ixdarix.knowchat.activity.discover.friendcircle.imagealbum.AlbumImage;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;

import knowchat.server.Member;
import knowchat.server.MomentHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DynamicReleaseTest {

    /**
     * Launches from the current activity as the caller and returns what settle reports once the
     * launch has run; callers expect that to be DynamicReleaseActivity.
     */
    static Activity openRelease(AppHost host) {
        Activity main = host.current();
        DynamicReleaseActivity.launchWithAccess(main, "个人主页");
        return host.settle();
    }

    /** A photo taken by the camera ("_take" id), as the picker hands it over. */
    static AlbumImage takenPhoto() throws Exception {
        // nanoTime in the file name keeps files from repeated calls apart, and the cache directory
        // belongs to the Robolectric application.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AlbumImage image = new AlbumImage();
        image.imageId = "_take" + System.nanoTime();
        image.imagePath = file.getAbsolutePath();
        return image;
    }

    @Test
    public void publishesTextAndPhotoThroughCompressionAndUpload() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("小雨", "Female");
        host.login(member);
        Activity release = openRelease(host);
        assertTrue(release instanceof DynamicReleaseActivity);

        ((EditText) release.findViewById(R.id.etDynamicInput)).setText("今天天气很好");
        // The counter counts characters: the six-character text gives 6 out of the 140 limit.
        assertEquals("6/140", ((TextView) release.findViewById(R.id.tvInputCount)).getText().toString());
        FriendCircleManager.selectedImages.add(takenPhoto());
        host.click(R.id.tvRelease);
        // The upload is not done when click returns, so the loop polls the store up to 100 times,
        // 50 ms apart (about five seconds). It settles the main looper each round so that
        // callbacks posted back can run.
        for (int i = 0; i < 100 && host.server.store.moments.isEmpty(); i++) {
            Thread.sleep(50);
            host.settle();
        }
        // This extra settle lets the toast and finish happen when the moment arrived only on the
        // last round.
        host.settle();

        // get(0) throws here if nothing arrived within the polling window.
        MomentHandlers.Moment moment = host.server.store.moments.get(0);
        assertEquals(member.memberId, moment.memberId);
        assertEquals("今天天气很好", moment.content);
        assertEquals(1, moment.pictures.size());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(release.isFinishing());
    }

    @Test
    public void emptyMomentIsRefusedAndDraftComesBack() throws Exception {
        AppHost host = new AppHost();
        host.login(host.newMember("小云", "Female"));
        Activity release = openRelease(host);
        host.click(R.id.tvRelease);
        assertEquals("动态内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) release.findViewById(R.id.etDynamicInput)).setText("草稿内容");
        // Back with text in the box raises the save-to-draft question; the test then calls the
        // save listener directly rather than pressing a dialog button.
        release.onBackPressed();
        host.settle();
        // "是否保存到草稿": save
        new ReleaseSaveClickListener((DynamicReleaseActivity) release).onClick(release.findViewById(R.id.tvRelease));
        assertTrue(release.isFinishing());
        // The draft is kept in preferences under INPUT_KEY, which is what lets a later page
        // restore it.
        assertEquals("草稿内容", PreferenceHelper.getString(DynamicReleaseActivity.INPUT_KEY));

        // A fresh page reads the draft back, and its four characters give the counter 4/140.
        Activity again = openRelease(host);
        assertEquals("草稿内容", ((EditText) again.findViewById(R.id.etDynamicInput)).getText().toString());
        assertEquals("4/140", ((TextView) again.findViewById(R.id.tvInputCount)).getText().toString());
    }
}
