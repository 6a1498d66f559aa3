/*
 * Checks three profile editors, for nickname, signature and personality tags, against AppHost's
 * server. Each refuses bad input with a toast or dialog and saves valid input. The saved value
 * then shows when the editor or the profile edit screen is opened again. Screens are started by
 * class after login, and input is written straight into EditText views before the save button is
 * clicked.
 */
package com.ixdarix.knowchat.group.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.person.PersonInfoEditActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import knowchat.server.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTextsTest {

    /**
     * Launches the screen with an empty intent from the application context and returns the
     * activity host.start brings up.
     */
    private static Activity open(AppHost host, Class<? extends Activity> screen) {
        return host.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void nicknameIsCheckedThenChangedOrRefused() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("旧名字", "Male");
        // A second member already holds this name, so choosing it is refused.
        host.newMember("已有人用", "Female");
        host.login(member);
        Activity screen = open(host, ResetNickNameAct.class);

        // A name of only spaces counts as empty, so the input is trimmed before the check.
        type(screen, R.id.et_reset_nickname, "   ");
        host.click(R.id.tv_nickname_save);
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_reset_nickname, "已有人用");
        host.click(R.id.tv_nickname_save);
        // A taken name leaves the stored nickname unchanged and shows a dialog rather than a
        // toast.
        assertEquals("旧名字", member.nickname);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Surrounding spaces are trimmed, so " 新名字 " is saved as "新名字" and the screen finishes.
        type(screen, R.id.et_reset_nickname, " 新名字 ");
        host.click(R.id.tv_nickname_save);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新名字", member.nickname);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void signatureNeedsFiveCharactersAndShowsOnTheEditor() throws Exception {
        AppHost host = new AppHost();
        host.login(host.newMember("小签", "Female"));
        Activity screen = open(host, PersonalSignAct.class);

        // Two characters are below the five-character minimum.
        type(screen, R.id.et_personal_sign_input, "你好");
        host.click(R.id.tv_confirm);
        assertEquals("个性签名文字不少于5个字", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_personal_sign_input, "今天天气真好呀");
        // The counter shows the current length against 30, so seven characters read "7/30".
        assertEquals("7/30", ((TextView) screen.findViewById(R.id.tv_text_count)).getText().toString());
        host.click(R.id.tv_confirm);
        assertEquals("个性签名提交成功！", ShadowToast.getTextOfLatestToast());

        // Reopening the profile editor shows the saved signature, read back from the server.
        Activity edit = open(host, PersonInfoEditActivity.class);
        assertEquals("今天天气真好呀", ((TextView) edit.findViewById(R.id.tv_personalized_signature)).getText().toString());
    }

    @Test
    public void personalityTagsNeedOneAtMostNineAndAreSaved() throws Exception {
        AppHost host = new AppHost();
        host.login(host.newMember("小标", "Male"));
        Activity screen = open(host, PersonalityTagAct.class);
        TagFlowLayout tags = screen.findViewById(R.id.view_tag_flow_layout);
        // Twelve tags are offered.
        assertEquals(12, tags.getChildCount());

        host.click(R.id.tv_confirm);
        assertEquals("最少需要选择一个标签", ShadowToast.getTextOfLatestToast());

        // Clicking eleven tags checks the first nine; the tenth and eleventh are refused with the
        // toast, so child 9, the tenth tag, stays unchecked.
        for (int i = 0; i < 11; i++) {
            tags.getChildAt(i).performClick();
        }
        assertEquals("最多选择9个标签哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(((Checkable) tags.getChildAt(9)).isChecked());
        assertEquals("9", ((TextView) screen.findViewById(R.id.tv_selected_label_num)).getText().toString());
        host.click(R.id.tv_confirm);
        assertEquals("标签保存成功", ShadowToast.getTextOfLatestToast());

        // Reopening the tag screen and the profile editor both show the nine saved tags.
        Activity again = open(host, PersonalityTagAct.class);
        assertEquals("9", ((TextView) again.findViewById(R.id.tv_selected_label_num)).getText().toString());
        Activity edit = open(host, PersonInfoEditActivity.class);
        TagFlowLayout shown = edit.findViewById(R.id.view_tag_flow_layout);
        assertEquals(9, shown.getChildCount());
    }

    @Test
    public void signatureThatFailsToSendHidesTheLoadingAndSaysSo() throws Exception {
        AppHost host = new AppHost();
        host.login(host.newMember("小败", "Female"));
        Activity screen = open(host, PersonalSignAct.class);
        type(screen, R.id.et_personal_sign_input, "今天天气真好呀");
        // Listing SubmitStory in portsDown makes the server fail that call; it is removed in
        // finally, so later calls work even if the click throws.
        host.server.portsDown.add("SubmitStory");
        try {
            host.click(R.id.tv_confirm);
        } finally {
            host.server.portsDown.remove("SubmitStory");
        }
        assertEquals("个性签名提交失败", ShadowToast.getTextOfLatestToast());
        // The progress overlay is hidden again, and the screen stays open after the failure.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.fl_personal_sign_progress).getVisibility());
        assertFalse(screen.isFinishing());
    }
}
