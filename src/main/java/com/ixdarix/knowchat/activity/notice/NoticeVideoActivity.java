/*
 * Shows an account's stored notices newest first, with load-more paging at the bottom instead of
 * pull-to-refresh. onCreate wires the back and clear buttons and the list, marks the account read,
 * registers for events and loads the first page. Later pages come from loadMore, which uses the
 * last row's time as its anchor; new notices and the clear action go to the handler as messages
 * 100 and 101. Subclasses change only accountId, titleRes and rowText.
 */
package com.ixdarix.knowchat.activity.notice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.notice.popup.ConfirmPopup;
import com.ixdarix.knowchat.db.NoticeDbHelper;
import com.ixdarix.knowchat.entity.notice.NoticeBodyVideoComment;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频消息（点赞、评论，帐号 0000001004）：最新的在前，上拉加载更早的一页；新消息插到顶部，右上角清空全部。
 * 动态消息（NoticeDynamicActivity）换用自己的帐号、标题与每行文字
 */
public class NoticeVideoActivity extends FragmentActivity {

    static final String ACCOUNT_ID = "0000001004";
    static final int PAGE_SIZE = 10;

    Handler handler;
    RecyclerView recyclerView;
    /**
     * Newest first, so the last element is the oldest loaded notice and anchors the next page.
     */
    final List<NoticeDetail> noticeList = new ArrayList<>();
    VideoNoticeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_official);
        handler = new Handler(Looper.getMainLooper(), new NoticeVideoHandlerCallback(this));
        ((android.widget.TextView) findViewById(R.id.tv_official_title)).setText(titleRes());
        findViewById(R.id.iv_official_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_official_more).setOnClickListener(v -> new ConfirmPopup(this, () -> {
            // Stored notices are deleted before message 101 is posted, so the handler runs after
            // the database is already empty.
            NoticeDbHelper.getInstance(this).deleteByAccount(accountId());
            handler.sendEmptyMessage(101);
        }).show());
        // Pull-to-refresh is switched off, so older pages come only through the adapter's
        // load-more.
        findViewById(R.id.srl_official).setEnabled(false);
        recyclerView = findViewById(R.id.rv_official);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoNoticeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new NoticeVideoLoadMoreListener(this), recyclerView);
        NoticeDbHelper.getInstance(this).markRead(accountId(), true);
        EventBus.getDefault().register(this);
        // The first call runs with an empty list, so the anchor is null.
        loadMore();
    }

    String accountId() {
        return ACCOUNT_ID;
    }

    int titleRes() {
        return R.string.kc_notice_video_title;
    }

    /** 一行的文字：谁做了什么，留言带上内容 */
    String rowText(NoticeDetail detail) {
        // Example: nickname A and a comment body give A, a space, the body's remark, a space and
        // the comment text; a null body gives an empty row.
        String text = detail.body == null ? "" : detail.nickName + " " + detail.body.getNoticeMainRemark(this);
        if (detail.body instanceof NoticeBodyVideoComment) {
            text += " " + ((NoticeBodyVideoComment) detail.body).commentText;
        }
        return text;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 收到本帐号的新消息时插到列表顶部 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == 1 && event.notice != null && accountId().equals(event.notice.chatId)) {
            NoticeDbHelper.getInstance(this).markRead(accountId(), false);
            // Message 100 carries the new notice itself to the handler.
            handler.sendMessage(Message.obtain(handler, 100, event.notice));
        }
    }

    /** 读出比列表最后一条更早的一页 */
    void loadMore() {
        String anchor = noticeList.isEmpty() ? null : noticeList.get(noticeList.size() - 1).time;
        List<NoticeDetail> page = NoticeDbHelper.getInstance(this).queryDetails(accountId(), anchor, PAGE_SIZE);
        // Each page is appended to the shared list, and then the whole list is re-bound.
        noticeList.addAll(page);
        adapter.refreshData();
        // A page shorter than 10 ends paging: 7 rows calls loadMoreEnd(true). A full page of 10
        // leaves paging open, so one more load may return nothing and end it then.
        if (page.size() < PAGE_SIZE) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    class VideoNoticeAdapter extends BaseQuickAdapter<NoticeDetail, BaseViewHolder> {

        VideoNoticeAdapter() {
            // Backed by noticeList, the same list that loadMore fills.
            super(R.layout.holder_notice_official, noticeList);
        }

        void refreshData() {
            setNewData(noticeList);
        }

        @Override
        protected void convert(BaseViewHolder holder, NoticeDetail detail) {
            holder.setText(R.id.tv_official_time, detail.time);
            holder.setText(R.id.tv_official_text, rowText(detail));
        }
    }
}
