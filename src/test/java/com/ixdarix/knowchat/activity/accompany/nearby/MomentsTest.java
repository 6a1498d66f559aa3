/*
 * Covers the moments list, the detail page with comments and replies, likes, follow and deletion.
 * Each test seeds the server's store directly and then checks both the app's views and the store.
 * The helpers moment and comment write straight into host.server.store, and detail opens
 * DynamicDetailActivity with the Source, AuthorID and DynamicID extras. Because moment inserts at
 * index 0, a later call comes first, matching the newest-first order the list shows. Several steps
 * call page methods or listeners directly (ReplyToggleClickListener, replyTo, CommentMenuListener)
 * instead of locating the views the adapter builds.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.accompany.DynamicSingleActivity;
import com.ixdarix.knowchat.activity.notice.NoticeTest;
import com.ixdarix.knowchat.entity.CommentEntity;
import com.ixdarix.knowchat.entity.Dynamic;

import knowchat.server.Member;
import knowchat.server.MomentHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Moments list (paged), like, detail with comments and replies, follow, delete. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    /**
     * Builds a moment with an id from the store's "D" sequence and a single picture URL, and puts
     * it at the head of the store's list.
     */
    static MomentHandlers.Moment moment(AppHost host, Member author, String content) {
        MomentHandlers.Moment moment = new MomentHandlers.Moment(host.server.store.newId("D"), author.memberId,
                content, new ArrayList<>(List.of("http://127.0.0.1/p.jpg")), System.nanoTime());
        host.server.store.moments.add(0, moment);
        return moment;
    }

    /**
     * Appends to the moment's own comment list. An empty parentId makes a top-level comment, while
     * a comment's id makes a reply to that comment, as the reply checks below rely on.
     */
    static MomentHandlers.Comment comment(AppHost host, MomentHandlers.Moment moment, Member by, String text, String parentId) {
        MomentHandlers.Comment comment = new MomentHandlers.Comment(host.server.store.newId("C"), by.memberId, text, parentId, "");
        moment.comments.add(comment);
        return comment;
    }

    /**
     * Opens the detail page straight from an intent, so no list has to be shown first.
     */
    static Activity detail(AppHost host, MomentHandlers.Moment moment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                .putExtra("Source", "TA的动态").putExtra("AuthorID", moment.memberId).putExtra("DynamicID", moment.id);
        return host.start(intent);
    }

    @Test
    public void membersMomentsAreListedNewestFirstAndPaged() throws Exception {
        AppHost host = new AppHost();
        Member author = host.newMember("小花", "Female");
        // Twelve moments are seeded, each at the head, so the store reads 动态12 down to 动态1; the
        // first page holds 10, with 动态12 on top.
        for (int i = 1; i <= 12; i++) {
            moment(host, author, "动态" + i);
        }
        host.login(host.newMember("小明", "Male"));
        Activity list = host.start(new Intent(RuntimeEnvironment.getApplication(), DynamicSingleActivity.class));
        RecyclerView recycler = list.findViewById(R.id.rv_accompany);
        DynamicBaseAdapter adapter = (DynamicBaseAdapter) recycler.getAdapter();
        assertEquals(10, adapter.getData().size());
        assertEquals("动态12", adapter.getData().get(0).content);

        // scrolled to the end: the load-more row asks for the next page
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        recycler.scrollToPosition(adapter.getItemCount() - 1);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        host.settle();
        // Once the second page is in, row 11 (the twelfth) is 动态1, the oldest seeded moment.
        assertTrue(adapter.getData().size() >= 12);
        assertEquals("动态1", adapter.getData().get(11).content);
    }

    @Test
    public void likingAMomentIsStoredAndCounted() throws Exception {
        AppHost host = new AppHost();
        Member author = host.newMember("小花", "Female");
        MomentHandlers.Moment moment = moment(host, author, "点个赞吧");
        Member me = host.newMember("小明", "Male");
        host.login(me);
        Activity list = host.start(new Intent(RuntimeEnvironment.getApplication(), DynamicSingleActivity.class));
        RecyclerView recycler = list.findViewById(R.id.rv_accompany);
        // Clicks the praise icon of the first row directly; settle then lets the like request and
        // the row update finish.
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPraise).performClick();
        host.settle();
        Dynamic dynamic = ((DynamicBaseAdapter) recycler.getAdapter()).getData().get(0);
        // The row must show the liked state and a count of 1, and the store must record the liker,
        // so both sides of the like are checked.
        assertEquals("Yes", dynamic.praiseState);
        assertEquals(1, dynamic.praiseCount);
        assertTrue(moment.likers.contains(me.memberId));

        // the author hears of it from the dynamic account
        host.login(author);
        assertEquals("小明赞了你的动态", NoticeTest.awaitConversation(host, "0000001003").content);
    }

    @Test
    public void detailShowsCommentsLoadsMoreRepliesAndComments() throws Exception {
        AppHost host = new AppHost();
        Member author = host.newMember("小花", "Female");
        Member other = host.newMember("小红", "Female");
        MomentHandlers.Moment moment = moment(host, author, "春天来了");
        MomentHandlers.Comment first = comment(host, moment, other, "真好看", "");
        // One top-level comment by another member plus three replies from the author makes four
        // comments in all.
        for (int i = 1; i <= 3; i++) {
            comment(host, moment, author, "谢谢" + i, first.id);
        }
        Member me = host.newMember("小明", "Male");
        host.login(me);
        DynamicDetailActivity page = (DynamicDetailActivity) detail(host, moment);
        assertEquals("春天来了", ((TextView) page.findViewById(R.id.tvDetailContent)).getText().toString());
        // The page first shows two entries for four comments, so not every reply is shown yet,
        // while the count reads the full 4.
        assertEquals(2, page.commentAdapter.getData().size());
        assertEquals("4", page.commentCountText.getText().toString());

        // 查看更多回复
        CommentEntity shown = (CommentEntity) page.commentAdapter.getData().get(1);
        // The listener is given a bare TextView tagged with the shown entry, which is enough to
        // drive it without the row's own view.
        TextView more = new TextView(page);
        more.setTag(shown);
        new ReplyToggleClickListener(page, more).onClick(more);
        host.settle();
        // Expanding brings in the remaining replies: four entries, with the last reply 谢谢3 at
        // index 3.
        assertEquals(4, page.commentAdapter.getData().size());
        assertEquals("谢谢3", ((CommentEntity) page.commentAdapter.getData().get(3)).content);

        // 评论：有文字才显示发送
        assertEquals(View.GONE, page.sendButton.getVisibility());
        ((EditText) page.findViewById(R.id.etDetailComment)).setText("我也喜欢");
        // The send button is visible only while the box holds text.
        assertEquals(View.VISIBLE, page.sendButton.getVisibility());
        host.click(R.id.tvDetailSend);
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("我也喜欢", moment.comments.get(moment.comments.size() - 1).content);
        // A new comment goes to the top of the list (index 0), and the total rises from 4 to 5.
        assertEquals("我也喜欢", ((CommentEntity) page.commentAdapter.getData().get(0)).content);
        assertEquals("5", page.commentCountText.getText().toString());

        // 回复第一条评论
        page.replyTo((CommentEntity) page.commentAdapter.getData().get(1));
        ((EditText) page.findViewById(R.id.etDetailComment)).setText("同感");
        host.click(R.id.tvDetailSend);
        MomentHandlers.Comment reply = moment.comments.get(moment.comments.size() - 1);
        assertEquals(first.id, reply.parentId);
        assertEquals(other.memberId, reply.toMemberId);
        // each comment is held and pushed to the author as a dynamic notice
        List<String> notices = host.server.store.notices.get(author.memberId);
        // The author's held notices end with the two just sent, comment then reply, so they are
        // read at size-2 and size-1.
        assertTrue(notices.get(notices.size() - 2).contains("#DCN#$DynamicComment$"));
        assertTrue(notices.get(notices.size() - 2).contains("我也喜欢"));
        assertTrue(notices.get(notices.size() - 1).contains("同感"));

        // 关注作者
        host.click(R.id.tvDetailAttention);
        // Following is recorded in the store, and the follow button hides.
        assertTrue(host.server.store.following(me.memberId).contains(author.memberId));
        assertEquals(View.GONE, page.findViewById(R.id.tvDetailAttention).getVisibility());
    }

    @Test
    public void forbiddenMemberGetsDialogAndOwnCommentAndMomentCanBeDeleted() throws Exception {
        AppHost host = new AppHost();
        Member author = host.newMember("小花", "Female");
        MomentHandlers.Moment moment = moment(host, author, "我的动态");
        MomentHandlers.Comment mine = comment(host, moment, author, "自己评论", "");
        host.login(author);
        // Set after login; sending then raises a dialog, and the moment keeps its single comment.
        author.forbidden = true;
        DynamicDetailActivity page = (DynamicDetailActivity) detail(host, moment);
        ((EditText) page.findViewById(R.id.etDetailComment)).setText("再说一句");
        host.click(R.id.tvDetailSend);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(1, moment.comments.size());

        // Calls the menu listener's delete callback on the author's own comment, which must remove
        // it from both the store and the adapter.
        new CommentMenuListener(page, (CommentEntity) page.commentAdapter.getData().get(0)).onDeleteRequested();
        host.settle();
        assertTrue(moment.comments.isEmpty());
        assertTrue(page.commentAdapter.getData().isEmpty());
        assertFalse(mine.id.isEmpty());

        // 更多 › 删除动态 › 确定: the moment is gone and its page closes
        host.click(R.id.ivDetailMore);
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0))
                .getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        assertFalse(host.server.store.moments.contains(moment));
        assertTrue(page.isFinishing());
    }

    @Test
    public void deletedMomentShowsToastAndCloses() throws Exception {
        AppHost host = new AppHost();
        Member author = host.newMember("小花", "Female");
        MomentHandlers.Moment moment = moment(host, author, "马上删除");
        // The moment is removed before the page opens, so the page finds it gone, shows a toast
        // and finishes.
        host.server.store.moments.remove(moment);
        host.login(host.newMember("小明", "Male"));
        Activity page = detail(host, moment);
        assertEquals("该动态已被删除", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
