/*
 * Template screen for an official account's stored notices. onCreate wires the title, the back and
 * clear buttons, pull-to-refresh and the list from subclass factories, marks the account read,
 * registers for events and loads the first page. Neither loaded pages nor live messages are added
 * to the list here: both are posted to the handler, as messages 100 and 101, and that handler's
 * callback comes from the subclass.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.db.NoticeDbHelper;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 官方帐号的消息：本地库中的消息按时间排列，下拉取更早的一页；长按复制，右上角清空全部。
 * 子类给出帐号、标题、列表与各自的监听
 */
public abstract class NoticeOfficialActivity extends FragmentActivity {

    /**
     * Each load asks for at most ten notices.
     */
    static final int PAGE_SIZE = 10;

    Context context;
    Handler handler;
    View moreButton;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Index 0 is the anchor for the next older page, so whatever fills this list must keep the
     * earliest loaded notice there.
     */
    final ArrayList<NoticeDetail> noticeList = new ArrayList<>();

    abstract String accountId();

    abstract int titleRes();

    abstract Handler.Callback createMessageHandler();

    abstract SwipeRefreshLayout.OnRefreshListener createRefreshListener();

    abstract BaseQuickAdapter<NoticeDetail, ?> createAdapter();

    abstract void showClearPopup();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_official);
        context = this;
        // Created before the first load, which posts its page to this handler.
        handler = new Handler(Looper.getMainLooper(), createMessageHandler());
        ((android.widget.TextView) findViewById(R.id.tv_official_title)).setText(titleRes());
        findViewById(R.id.iv_official_back).setOnClickListener(v -> finish());
        moreButton = findViewById(R.id.iv_official_more);
        moreButton.setOnClickListener(v -> showClearPopup());
        refreshLayout = findViewById(R.id.srl_official);
        refreshLayout.setOnRefreshListener(createRefreshListener());
        recyclerView = findViewById(R.id.rv_official);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(createAdapter());
        NoticeDbHelper.getInstance(this).markRead(accountId(), true);
        // Registration is paired with unregister in onDestroy, so events stop when the screen goes
        // away.
        EventBus.getDefault().register(this);
        new LoadNoticesTask().execute();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 收到本帐号的新消息时接到列表末尾 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only type 1 events that carry a notice for this account pass; all others are ignored.
        if (event.type == 1 && event.notice != null && accountId().equals(event.notice.chatId)) {
            NoticeDbHelper.getInstance(this).markRead(accountId(), false);
            handler.sendMessage(Message.obtain(handler, 101, event.notice));
        }
    }

    /** 读出比当前最早一条更早的一页（最早的在前），交给 handler 的 100 号消息 */
    class LoadNoticesTask {
        void execute() {
            // A null anchor on an empty list marks the first load; afterwards the time of the
            // earliest loaded notice is passed.
            String anchor = noticeList.isEmpty() ? null : noticeList.get(0).time;
            ArrayList<NoticeDetail> page = NoticeDbHelper.getInstance(context).queryDetails(accountId(), anchor, PAGE_SIZE);
            java.util.Collections.reverse(page);
            handler.sendMessage(Message.obtain(handler, 100, page));
        }
    }
}
