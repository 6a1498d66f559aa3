/*
 * Shows the notices stored under chat id "0000001001" in a paged list and keeps that list live
 * while the screen is open. onCreate marks the chat read, builds the list around the shared
 * notices field and starts LoadNoticesTask, which queries one page from NoticeDbHelper on a worker
 * thread and posts it to handler. Matching EventBus events are marked read and posted to the same
 * handler, so list updates reach the main thread. The time of the first loaded item is the cursor
 * for the next query. Long-press deletion removes the item from notices, refreshes the adapter,
 * then updates the database.
 */
package com.ixdarix.knowchat.activity.notice;

import com.github.mzule.activityrouter.annotation.Router;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.activity.notice.popup.ConfirmPopup;
import com.ixdarix.knowchat.activity.notice.popup.ItemActionPopup;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.db.NoticeDbHelper;
import com.ixdarix.knowchat.entity.notice.NoticeBodyIncome;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.event.MessageEvent;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.clipboard.ClipboardUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>标题：收益通知列表</p>
 * <p>功能：显示收益通知列表</p>
 */
@Router("message/income")
public class NoticeIncomeActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate; the adapter's listeners use it to open the item popup and
     * to hand route URLs to ClipboardUtils.
     */
    Context context;
    private String memberId;
    /*通知数据库管理类*/
    private NoticeDbHelper noticeDbManager;
    View navMoreView;
    /*通知列表视图*/
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * These what codes tag messages sent to handler: loadMsgWhat carries the ArrayList from
     * LoadNoticesTask, and newMsgWhat carries the single notice from onMessageEvent.
     */
    private final int loadMsgWhat = 100;  //查询通知回复
    private final int newMsgWhat = 101;   //新通知消息
    private final int removeMsgWhat = 102;   //删除通知消息
    /**
     * Passed as the row limit to queryDetails, so each load brings back at most 10 notices.
     */
    private final int pageSize = 10;   //一次加载10条消息

    /**
     * This same list instance is given to IncomeAdapter, so every add or remove must be followed
     * by adapter.refresh() or the RecyclerView falls out of step with it.
     */
    List<NoticeDetail> notices = new ArrayList<>();//新消息列表
    /**
     * The handler is built while the activity is constructed on the main thread, so its messages,
     * including those sent from doInBackground, are delivered on the main thread.
     */
    Handler handler = new Handler(new IncomeMessageCallback(this));
    private ConfirmPopup menuDialog;//功能菜单
    /**
     * Paging cursor for the database query, captured in onPreExecute from the first item in
     * notices.
     */
    private String lastNoticeTime;
    IncomeAdapter adapter;
    private LinearLayout statusBar;
    private View navBackView;

    /**
     * POSTING runs this on the thread that posted the event, so the notice is passed through
     * handler rather than added to the list here; event.handled is set for each notice from this
     * chat.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 40)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == 1 &&
                "0000001001".equals(event.notice.chatId)) {//收益通知
            // The notice is marked read at once because it is about to be shown on this open
            // screen.
            noticeDbManager.markRead(event.notice.chatId, false);
            event.handled = true;
            Handler handler = this.handler;
            handler.sendMessage(Message.obtain(handler, newMsgWhat, event.notice));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_income_activity);
        context = this;
        memberId = UserManager.getMemberId();
        noticeDbManager = NoticeDbHelper.getInstance(this);
        // The chat is marked read before the first page loads, so opening the screen clears its
        // state even if the list is empty.
        noticeDbManager.markRead("0000001001", true);
        initViews();
        new LoadNoticesTask().execute();
        // Registering last means onMessageEvent can run only after noticeDbManager and the views
        // have been set up.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        navBackView = findViewById(R.id.vNavBack);
        navBackView.setOnClickListener(this);
        navMoreView = findViewById(R.id.vNavMore);
        navMoreView.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srlBody);
        recyclerView = (RecyclerView) findViewById(R.id.rvBody);
        refreshLayout.setOnRefreshListener(new IncomeRefreshListener(this));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new IncomeAdapter(notices);
        recyclerView.setAdapter(adapter);

        statusBar = (LinearLayout) findViewById(R.id.statusbar);
        StatusBarUtils.setStatusBarColor(this, statusBar, "black");
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v == navBackView) {
            finish();
        } else if (v == navMoreView) {
            // The button is disabled before the menu is shown to stop a second tap while it is
            // opening.
            navMoreView.setEnabled(false);
            // The popup and its listeners are created on first use and reused on later taps.
            if (menuDialog == null) {
                menuDialog = new ConfirmPopup(this, new MenuConfirmListener(this));
                menuDialog.setOnDismissListener(new MenuDismissListener(this));
            }

            menuDialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops new events from posting to handler during teardown; a menu
        // still showing is dismissed so its window does not outlive the activity.
        EventBus.getDefault().unregister(this);
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        super.onDestroy();
    }

    class LoadNoticesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // This runs on the main thread, so notices is read here and not in doInBackground. On
            // the first load the list is empty and the cursor is null.
            lastNoticeTime = (notices.size() > 0) ? notices.get(0).time : null;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a worker thread; the result is not merged here but sent to handler, and
            // doInBackground returns null so onPostExecute has nothing to do.
            ArrayList<NoticeDetail> storeNotices = noticeDbManager.queryDetails("0000001001", lastNoticeTime, pageSize);
            Collections.reverse(storeNotices);  //时间正序排列
            handler.sendMessage(Message.obtain(handler, loadMsgWhat, storeNotices));
            return null;
        }
    }

    /**
     * The view type is the layout resource id itself, so onCreateViewHolder can inflate viewType
     * directly and decide the holder class by comparing it.
     */
    class IncomeAdapter extends RecyclerView.Adapter<IncomeAdapter.IncomeViewHolder> {
        private List<NoticeDetail> items;
        private final int normalLayoutRes = R.layout.notice_income_list_item;
        private final int guardLayoutRes = R.layout.notice_income_list_item_guard;
        /**
         * One reference instant for relative time labels, so all rows bound after a refresh are
         * formatted against the same now.
         */
        private long loadTime;

        IncomeAdapter(List<NoticeDetail> items) {
            this.items = items;
            loadTime = System.currentTimeMillis();
        }

        public void refresh() {
            loadTime = System.currentTimeMillis();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public IncomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            IncomeViewHolder holder;
            if (viewType == guardLayoutRes) {
                holder = new GuardViewHolder(rootView);
            } else {
                holder = new NormalViewHolder(rootView);//普通收益
            }
            holder.setIsRecyclable(true);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull IncomeViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            NoticeDetail notice = items.get(position);
            if (notice.body instanceof NoticeBodyIncome) {
                NoticeBodyIncome income = (NoticeBodyIncome) notice.body;
                NoticeBodyIncome.IncomeText incomeText = income.getIncomeTextObj();
                // Only income bodies with code "10" or "11" use the guard layout; code "12", or a
                // body that is not NoticeBodyIncome, falls back to the normal layout.
                if ("10".equals(incomeText.code) || "11".equals(incomeText.code)) {
                    return guardLayoutRes;
                }
            }
            return normalLayoutRes;
        }

        /**
         * <p>标题：收益视图保持器</p>
         */
        abstract class IncomeViewHolder extends RecyclerView.ViewHolder {

            public IncomeViewHolder(View itemView) {
                super(itemView);
            }

            public abstract void bind(int position);
        }

        /**
         * <p>标题：普通视图保持器</p>
         */
        private class NormalViewHolder extends IncomeViewHolder {
            View body;
            View linkDivider;
            View link;
            TextView timeView;
            TextView textView;

            public NormalViewHolder(View itemView) {
                super(itemView);
                body = itemView.findViewById(R.id.vNoticeBody);
                linkDivider = itemView.findViewById(R.id.vLinkDivider);
                link = itemView.findViewById(R.id.vLink);
                timeView = (TextView) itemView.findViewById(R.id.tvNoticeTime);
                textView = (TextView) itemView.findViewById(R.id.tvText);
            }

            @Override
            public void bind(int position) {
                NoticeDetail data = items.get(position);
                timeView.setText(com.ixdarix.knowchat.utils.TimeUtils.formatNoticeTime(data.time, loadTime));
                if (data.body instanceof NoticeBodyIncome) {
                    NoticeBodyIncome income = (NoticeBodyIncome) data.body;
                    textView.setText(income.incomeText);
                    // Both branches set visibility because holders are recycled, and a row with no
                    // routeUrl could otherwise keep the link shown by an earlier row.
                    if (StringUtils.isEmpty(income.routeUrl)) {
                        linkDivider.setVisibility(View.GONE);
                        link.setVisibility(View.GONE);
                    } else {
                        linkDivider.setVisibility(View.VISIBLE);
                        link.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A body that did not parse as income shows a fixed error string and no link.
                    linkDivider.setVisibility(View.GONE);
                    link.setVisibility(View.GONE);
                    textView.setText(R.string.kc_noticebody_parse_error);
                }
                // New listeners are made on each bind so they capture this row's current position.
                body.setOnClickListener(new IncomeItemClickListener(position));
                body.setOnLongClickListener(new IncomeLongClickListener(position, body));
            }
        }

        /**
         * <p>标题：守护视图保持器</p>
         */
        private class GuardViewHolder extends IncomeViewHolder {
            View body;
            View linkDivider;
            View link;
            TextView timeView;
            TextView endTimeView;
            TextView amountView;
            TextView rankView;

            public GuardViewHolder(View itemView) {
                super(itemView);
                body = itemView.findViewById(R.id.vNoticeBody);
                linkDivider = itemView.findViewById(R.id.vLinkDivider);
                link = itemView.findViewById(R.id.vLink);
                timeView = (TextView) itemView.findViewById(R.id.tvNoticeTime);
                endTimeView = (TextView) itemView.findViewById(R.id.tvEndTime);
                amountView = (TextView) itemView.findViewById(R.id.tvAmount);
                rankView = (TextView) itemView.findViewById(R.id.tvRank);
            }

            @Override
            public void bind(int position) {
                NoticeDetail data = items.get(position);
                timeView.setText(com.ixdarix.knowchat.utils.TimeUtils.formatNoticeTime(data.time, loadTime));
                // The cast holds because getItemViewType returns guardLayoutRes only for
                // NoticeBodyIncome bodies.
                NoticeBodyIncome income = (NoticeBodyIncome) data.body;

                // The link is hidden when incomeType is empty or equals "ICN_Back_00001" and shown
                // for any other value.
                if (StringUtils.isEmpty(income.incomeType) || "ICN_Back_00001".equals(income.incomeType)) {
                    link.setVisibility(View.GONE);
                } else {
                    link.setVisibility(View.VISIBLE);
                }

                NoticeBodyIncome.IncomeText incomeText = income.getIncomeTextObj();
                endTimeView.setText("截止 " + incomeText.endTime);
                amountView.setText(incomeText.amount);
                // Code "11" uses the guard-list strings and any other code uses the charm-list
                // strings. An empty nickname gives the off-list text; otherwise the nickname is
                // formatted into the on-list string and rendered as HTML.
                if ("11".equals(incomeText.code)) {//守护
                    if (StringUtils.isEmpty(incomeText.nickname)) {
                        rankView.setText(R.string.kc_income_notice_off_guard_list);
                    } else {
                        rankView.setText(Html.fromHtml(String.format(getString(R.string.kc_income_notice_on_guard_list), incomeText.nickname)));
                    }
                } else {//魅力
                    if (StringUtils.isEmpty(incomeText.nickname)) {
                        rankView.setText(R.string.kc_income_notice_off_charm_list);
                    } else {
                        rankView.setText(Html.fromHtml(String.format(getString(R.string.kc_income_notice_on_charm_list), incomeText.nickname)));
                    }
                }

                body.setOnClickListener(new IncomeItemClickListener(position));
                body.setOnLongClickListener(new IncomeLongClickListener(position, body));
            }
        }

        /**
         * <p>标题：收益条目点击监听器</p>
         */
        private class IncomeItemClickListener implements View.OnClickListener {
            public int position = -1;

            IncomeItemClickListener(int position) {
                this.position = position;
            }

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The item is looked up by the position captured at bind time. Only an income body
                // with a non-empty routeUrl is passed on, and any other row only records the
                // click.
                NoticeDetail notice = items.get(position);
                String routeUrl = null;
                if (notice.body instanceof NoticeBodyIncome) {
                    routeUrl = ((NoticeBodyIncome) notice.body).routeUrl;

                    if (StringUtils.isNotEmpty(routeUrl)) {
                        ClipboardUtils.handle(context, routeUrl);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

    /**
     * <p>标题：条目长按监听器</p>
     */
    class IncomeLongClickListener implements View.OnLongClickListener {
        private int position = -1;
        private View itemView;

        IncomeLongClickListener(int position, View itemView) {
            this.position = position;
            this.itemView = itemView;
        }

        @Override
        public boolean onLongClick(View v) {
            // A new popup is made on each long press and anchored to the item body when one was
            // given, falling back to the pressed view. Returning true consumes the press so no
            // click follows.
            ItemActionPopup dialog = new ItemActionPopup(context, 1);
            dialog.setCallback(new ItemActionListener(this));
            if (itemView == null) {
                dialog.show(v, 5);
            } else {
                dialog.show(itemView, 5);
            }
            return true;
        }

        /**
         * Index 0 is the oldest item and the end of the list is the newest, so the three cases
         * differ in how the chat's last notice is kept. Deleting c from [a,b,c] calls
         * updateLastNotice(c, b). Deleting b removes only its detail row. Deleting a from [a]
         * passes null as the new last notice.
         */
        final void deleteItem() {
            NoticeDetail notice = notices.get(position);
            if (notices.size() == 1) {
                notices.remove(notice);
                adapter.refresh();
                noticeDbManager.updateLastNotice("0000001001", notice, null);
            } else {
                NoticeDetail lastNotice = notices.get(notices.size() - 1);
                if (lastNotice.equals(notice)) {
                    notices.remove(notice);
                    adapter.refresh();
                    NoticeDetail newLastNotice = notices.get(notices.size() - 1);
                    noticeDbManager.updateLastNotice("0000001001", notice, newLastNotice);
                } else {
                    notices.remove(notice);
                    adapter.refresh();
                    noticeDbManager.deleteDetail(notice);
                }
            }
        }
    }
}
