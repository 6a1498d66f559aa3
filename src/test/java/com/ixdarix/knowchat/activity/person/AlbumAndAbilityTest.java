/*
 * Robolectric tests for two profile editors: the photo album, and the chat-ability tags. The album
 * test picks a local file through an activity result, waits for its row, and saves. It then
 * reopens the editors to check that one album is stored and that removing it leaves none. The
 * ability test checks the tag rules: at least one tag, at most five selected, and added text must
 * not be blank. It then checks that the saved selection comes back on a fresh screen.
 */
package com.ixdarix.knowchat.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.person.albumedit.PersonEditPicsActivity;

import knowchat.server.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import androidx.recyclerview.widget.RecyclerView;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumAndAbilityTest {

    @Test
    public void photosAreAddedUploadedAndRemoved() throws Exception {
        AppHost host = new AppHost();
        host.login(host.newMember("相册", "Female"));
        host.start(new Intent(RuntimeEnvironment.getApplication(), PersonInfoEditActivity.class));
        // host.click returns the screen the click leads to, here the photo editor.
        Activity pics = host.click(R.id.tvPersonEditInfoAddPhoto);
        assertTrue(pics instanceof PersonEditPicsActivity);

        File photo = File.createTempFile("photo", ".jpg");
        // Four arbitrary bytes are enough, since the editor only gets the file's URI.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        host.click(R.id.tv_add_pic);
        // The intent of the request the screen actually made is reused when there is one, so the
        // result is delivered against that request; otherwise a plain pick intent is used.
        Intent pick = shadowOf(pics).peekNextStartedActivityForResult() == null ? null
                : shadowOf(pics).getNextStartedActivityForResult().intent;
        shadowOf(pics).receiveResult(pick != null ? pick : new Intent(Intent.ACTION_PICK), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        LinearLayout list = pics.findViewById(R.id.ll_edit_pics);
        // The row appears only after later main-thread work, so the test settles up to 50 times
        // until one child exists.
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
            host.settle();
        }
        assertEquals(1, list.getChildCount());
        host.click(R.id.tv_save_pics);
        assertEquals("相册保存成功", ShadowToast.getTextOfLatestToast());

        Activity edit = host.start(new Intent(RuntimeEnvironment.getApplication(), PersonInfoEditActivity.class));
        RecyclerView albums = edit.findViewById(R.id.rv_top_albums);
        // A fresh editor lists exactly the one saved photo, which shows the save reached the
        // server.
        assertEquals(1, albums.getAdapter().getItemCount());

        Activity again = host.start(new Intent(RuntimeEnvironment.getApplication(), PersonEditPicsActivity.class));
        LinearLayout rows = again.findViewById(R.id.ll_edit_pics);
        // A click on the first row removes it, and saving then stores the empty album that the
        // last screen shows.
        rows.getChildAt(0).performClick();
        host.click(R.id.tv_save_pics);
        Activity last = host.start(new Intent(RuntimeEnvironment.getApplication(), PersonEditPicsActivity.class));
        assertEquals(0, ((LinearLayout) last.findViewById(R.id.ll_edit_pics)).getChildCount());
    }

    @Test
    public void chatAbilitiesKeepOneAtMostFiveAndNeedText() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("能力", "Female");
        host.login(member);
        host.click(R.id.ll_fourth_tab);
        Activity screen = host.click(R.id.tv_mine_service_ability);
        assertTrue(screen instanceof PersonEditServiceAbilityActivity);
        ViewGroup tags = screen.findViewById(R.id.fl_service_ability_tags);
        // A new member starts with six tags offered.
        assertEquals(6, tags.getChildCount());

        tags.getChildAt(0).performClick();
        // The second click would leave no tag selected, so it is refused with a toast and tag 0
        // stays selected, as the reopened screen confirms below.
        tags.getChildAt(0).performClick();
        assertEquals("请至少保留一个标签", ShadowToast.getTextOfLatestToast());
        // Tag 0 plus tags 1 to 4 make five selected, so the click on tag 5 is refused by the cap.
        for (int i = 1; i < 6; i++) {
            tags.getChildAt(i).performClick();
        }
        assertTrue(tags.getChildAt(4).isSelected());
        assertTrue(!tags.getChildAt(5).isSelected());

        host.click(R.id.tv_add_service_ability);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_chat_ability)).setText("  ");
        input.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入您具备的聊天能力", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_chat_ability)).setText("弹吉他");
        input.findViewById(R.id.tv_confirm).performClick();
        host.settle();
        // An accepted ability adds a seventh chip to the same tag group.
        assertEquals(7, tags.getChildCount());

        host.click(R.id.tv_confirm);
        assertEquals("聊天能力保存成功", ShadowToast.getTextOfLatestToast());
        Activity again = host.start(new Intent(RuntimeEnvironment.getApplication(), PersonEditServiceAbilityActivity.class));
        ViewGroup shown = again.findViewById(R.id.fl_service_ability_tags);
        // The reopened screen shows the saved selection: tags 0 to 4 on and the sixth off.
        assertTrue(shown.getChildAt(0).isSelected());
        assertTrue(shown.getChildAt(4).isSelected());
        assertTrue(!shown.getChildAt(5).isSelected());
    }
}
