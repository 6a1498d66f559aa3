/*
 * Sends one emoji text in a chat and checks how its row is drawn and what long-press offers. The
 * bubble holds a Spanned equal to the sent text, and the sending indicator is gone once sent. The
 * list's last child shows the other member's signature, and the long-press popup either copies the
 * text to the clipboard or deletes the message from the chat.
 */
package com.ixdarix.knowchat.activity.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import knowchat.server.Member;

@RunWith(RobolectricTestRunner.class)
public class ChatRowsTest {

    @Test
    public void aSentTextShowsItsEmojiAndLongPressCopiesOrDeletesIt() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小鹿", "Male");
        Member other = host.newMember("晚晚", "Female");
        other.signature = "爱笑的女孩";
        NoticePersonActivity chat = ChatTest.openChat(host, me, other);
        ChatTest.sendText(host, chat, "你好😀");
        NoticeDetail sent = ChatTest.awaitStatus(host, other.memberId, "success");

        // The loop keeps the last child that has a body text view, which is the row of the message
        // just sent.
        TextView text = null;
        for (int i = 0; i < chat.recyclerView.getChildCount(); i++) {
            TextView view = chat.recyclerView.getChildAt(i).findViewById(R.id.tvBodyText);
            text = view != null ? view : text;
        }
        assertEquals("你好😀", text.getText().toString());
        // The last child of the list is a footer with the other member's signature, carrying a
        // hint for when it is empty.
        View footer = chat.recyclerView.getChildAt(chat.recyclerView.getChildCount() - 1);
        assertEquals("她很懒还没有设置～", ((TextView) footer.findViewById(R.id.tv_personal_signature)).getHint().toString());
        assertEquals("爱笑的女孩", ((TextView) footer.findViewById(R.id.tv_personal_signature)).getText().toString());
        assertTrue(text.getText() instanceof Spanned);
        // The sending indicator sits two levels above the text view and is hidden once the message
        // has succeeded.
        assertEquals(View.GONE, ((View) text.getParent().getParent()).findViewById(R.id.ivSending).getVisibility());

        text.performLongClick();
        PopupWindow popup = shadowOf(chat.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_item_action_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好😀", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        text.performLongClick();
        shadowOf(chat.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_item_action_delete).performClick();
        // settle lets the delete finish before the chat's list is checked.
        host.settle();
        assertFalse(chat.notices.contains(sent));
    }
}
