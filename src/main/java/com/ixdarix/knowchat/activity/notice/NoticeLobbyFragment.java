package com.ixdarix.knowchat.activity.notice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nim.ImContactManager;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.activity.notice.popup.ItemActionPopup;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.common.request.RequestBuilder;
import com.ixdarix.knowchat.common.manager.NoticeCountManager;
import com.ixdarix.knowchat.common.manager.NotificationHelper;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.data.cache.ContactCache;
import com.ixdarix.knowchat.db.NoticeDbHelper;
import com.ixdarix.knowchat.entity.notice.NoticeItem;
import com.ixdarix.knowchat.event.MessageEvent;
import com.ixdarix.knowchat.network.onpack.notice.meet.MeetUserNumQueryOnPack;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.ImageSizes;
import com.ixdarix.knowchat.utils.ImageTransforms;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Conversation lobby with one row per account from the notice database. It shows online dots and,
 * when meet is visible, may add a meet header.
 */
public class NoticeLobbyFragment extends BaseFragment {
    Context context;
    NoticeDbHelper noticeDao;
    LobbyAdapter adapter;
    /**
     * Handler message that reloads the whole list from the database. Repeated sends simply reload
     * again.
     */
    private final int loadMessageWhat = 100;
    private Handler handler;
    private ContactCache contactDao;
    private RecyclerView recyclerView;
    TextView emptyView;
    ItemActionPopup itemPopup;
    MeetHeadView headerView;

    public NoticeLobbyFragment() {
        // The Handler binds to the constructing thread's looper, so reloads run on that thread.
        this.handler = new Handler(new LobbyMessageHandler(this));
    }

    /**
     * Subscribes online status only for ids that parse to 10000 or more. A null or empty list does
     * nothing.
     */
    void subscribeUsers(List<NoticeItem> lobbyList) {
        if (lobbyList == null || lobbyList.size() == 0) return;
        List<String> accounts = new ArrayList<>();
        for (NoticeItem notice : lobbyList) {
            long id = NumberUtils.parseLong(notice.accountId);
            if (id >= 10000) accounts.add(notice.accountId);
        }

        // Still called when every id was filtered out, with an empty list.
        ImContactManager.subscribe(accounts);
    }

    /**
     * A single field instance, so the same listener is added in onCreate and removed in
     * onDestroyView.
     */
    private ImContactManager.StatusListener nimListener = new LobbyStatusListener(this); // 用户状态

    /**
     * Event types 1, 2 and 4 to 7 trigger a reload; all other types are ignored. POSTING runs on
     * the poster's thread, and the handler moves the reload onto its own looper.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 30)
    public void onMessageEvent(MessageEvent event) {
        switch (event.type) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7: {
                this.handler.sendEmptyMessage(loadMessageWhat);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        this.noticeDao = NoticeDbHelper.getInstance(this.context);
        ImContactManager.addListener(nimListener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notice_notice_lobby_fragment, container, false);
        initViews(view);
        // Registered per view and unregistered in onDestroyView, which matches the view's
        // lifetime.
        registerReceivers(true);
        return view;
    }

    protected void initViews(View view) {
        this.recyclerView = view.findViewById(R.id.lvNoticeLobby);
        this.emptyView = view.findViewById(R.id.tvNoticeLobbyEmpty);
        // A view can have only one parent. The empty view is detached so the adapter can attach it
        // later.
        if (emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        adapter = new LobbyAdapter();
        this.recyclerView.setAdapter(adapter);
        if (UserManager.isMeetVisible()) {
            headerView = new MeetHeadView(getActivity());
            String meetController = PreferenceHelper.getString(PreferenceKeys.meetUserController);
            if (StringUtils.isNotEmpty(meetController)) {
                // The header is added when the preference is empty, or when it has a "1" and no
                // "0". For example, "1" adds it but "10" does not.
                if (!meetController.contains("0") && meetController.contains("1")) {
                    adapter.addHeaderView(headerView);
                }
            } else {
                adapter.addHeaderView(headerView);
            }
            // The click listener and count are set even when the header was not added.
            headerView.setOnClickListener(new LobbyHeaderClickListener(this));
            headerView.setCount(NoticeCountManager.getInstance().getMeetCount());
            MeetUserNumQueryOnPack meetQuery = new MeetUserNumQueryOnPack();
            RequestManager.getInstance().add(new RequestBuilder().build(meetQuery, new MeetCountListener(this, meetQuery.getRequestCode())));
        }

        adapter.setOnItemLongClickListener(new NoticeItemLongClickListener(this));
        adapter.setOnItemClickListener(new NoticeItemClickListener(this));
    }


    /**
     * true registers EventBus and the room-query receiver; false unregisters both.
     */
    private void registerReceivers(boolean enable) {
        if (enable) {
            EventBus.getDefault().register(this);
            IntentFilter filter = new IntentFilter(BroadcastActions.meetUserQueryAction);
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).registerReceiver(receiver, filter);
        } else {
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).unregisterReceiver(receiver);
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.refreshList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when both the parent and this fragment are shown.
        if (!getParentFragment().isHidden()) {
            if (!isHidden()) refreshList();
        }
    }

    private void refreshList() {
        if (getActivity() != null)
            NotificationHelper.getInstance().cancelNotification(16);
        if (this.adapter != null) {
            // An empty adapter triggers a full database load. Otherwise existing rows are only
            // rebound, which updates times and online dots.
            if (this.adapter.getData().size() == 0) this.handler.sendEmptyMessage(loadMessageWhat);
            else this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        registerReceivers(false);
        ImContactManager.removeListener(nimListener);
        super.onDestroyView();
    }


    BroadcastReceiver receiver = new BroadcastReceiver() {// 房间查询广播

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            // A missing bean gives the default-hide state and an empty head. A room id above 0
            // gives the jump state with the room head or "". Any other id gives the default state.
            QueryRoomInfoBean roomBean = (QueryRoomInfoBean) intent.getSerializableExtra(IntentKeys.queryRoomInfoKey);
            String headViewVisibility = RoomHeaderView.HEDER_VIEW_VISIBILITY_STATE_defaulthide;
            if (roomBean != null) {
                headViewVisibility = RoomHeaderView.HEDER_VIEW_VISIBILITY_STATE_default;
                long roomId = NumberUtils.parseLong(roomBean.getRoomID());
                if (roomId > 0) {
                    headViewVisibility = RoomHeaderView.HEDER_VIEW_VISIBILITY_STATE_jump;
                    if (headerView != null) {
                        String headurl;
                        if (StringUtils.isNotEmpty(roomBean.getHead())) {
                            headurl = roomBean.getHead();
                        } else {
                            headurl = "";
                        }
                        headerView.setHeadUrl(headurl);
                    }
                } else {
                    headerView.setHeadUrl("");
                }
            } else {
                if (headerView != null) headerView.setHeadUrl("");
            }
            if (headerView != null) headerView.setHeudHintContent(headViewVisibility);

        }
    };

    class LobbyAdapter extends BaseQuickAdapter<NoticeItem, BaseViewHolder> {
        public LobbyAdapter() {
            super(R.layout.notice_notice_lobby_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, NoticeItem item) {
            // The contact cache is fetched on every bind.
            NoticeLobbyFragment.this.contactDao = ContactCache.getInstance(this.mContext);
            TextView tv = holder.getView(R.id.tvNickname);
            ImageView v = holder.getView(R.id.ivUserIcon);
            // This account always shows a fixed name and the launcher icon instead of contact
            // data.
            if ("0000001000".equals(item.accountId)) {
                tv.setText("官方团队");
                NoticeLobbyFragment.this.mGlideManager.load(Integer.valueOf(R.mipmap.ic_launcher))
                        .dontAnimate().transform(ImageTransforms.roundTransform()).into(v);
            } else {
                String nickname = NoticeLobbyFragment.this.contactDao.getRemark(item.accountId);
                // The cached contact nickname wins, and the item's nickname is used only when the
                // cache has none. If both are empty, the text is cleared.
                if (StringUtils.isEmpty(nickname)) {
                    tv.setText(StringUtils.isNotEmpty(item.nickname) ? item.nickname : "");
                } else tv.setText(nickname);
                NoticeLobbyFragment.this.mGlideManager.load(item.avatarUrl).placeholder(ImageSizes.defaultSize())
                        .error(ImageSizes.defaultSize()).dontAnimate().into(v);
            }

            // Read at bind time, so rows change only when the adapter is notified.
            holder.setVisible(R.id.iv_user_online,
                    ImContactManager.onlineAccounts.contains(item.accountId));

            holder.setText(R.id.tvNoticeTime, TimeUtils.formatTime(item.time, System.currentTimeMillis()));

            ImageView ivSendFlag = holder.getView(R.id.ivSendStatus);
            // failure and illegal both show the fail icon, sending shows a spinning icon, and any
            // other status hides it.
            if ("failure".equals(item.status) || "illegal".equals(item.status)) {
                ivSendFlag.setImageResource(R.drawable.notice_lobby_sendstate_sendfail);
                ivSendFlag.setVisibility(View.VISIBLE);
            } else if ("sending".equals(item.status)) {
                ivSendFlag.setImageResource(R.drawable.notice_lobby_sendstate_sending);
                ivSendFlag.setVisibility(View.VISIBLE);
                startRotation(ivSendFlag);// 设置旋转动画
            } else ivSendFlag.setVisibility(View.GONE);

            SpannableString content = new SpannableString(item.content);
            // Colours bracketed segments. For example, in "hi [smile]" only "[smile]" is coloured.
            // The pattern is compiled on every bind.
            Pattern pattern = Pattern.compile("\\[[^\\[]+\\]");
            Matcher matcher = pattern.matcher(item.content);

            while (matcher.find()) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#24a5e5")); // 颜色
                content.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 给需要设置不同样式的文本设置SPAN
            }
            TextView tvContent = holder.getView(R.id.tvBodyText);
            // illegal replaces the whole text, so the coloured spans are not shown.
            if ("illegal".equals(item.status)) {
                tvContent.setTextColor(Color.parseColor("#FD5F5F"));
                tvContent.setText("违规消息，已被屏蔽！");
            } else {
                tvContent.setTextColor(Color.parseColor("#666666"));
                tvContent.setText("" + content);
            }

            TextView tvUnread = holder.getView(R.id.tvUnread);
            int count = NumberUtils.parseInt(item.unreadCount);
            // Counts above 99 show "99+" and others show the raw string. For example, "150" shows
            // "99+" and "5" shows "5". Counts of 0 or below hide the badge.
            tvUnread.setText(count > 99 ? "99+" : item.unreadCount);
            tvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Spins the view about its centre once per second, without end. The field keeps only the
     * latest animation.
     */
    public void startRotation(View view) {
        this.rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        view.setAnimation(this.rotateAnimation);
        this.rotateAnimation.setRepeatCount(Animation.INFINITE);
        this.rotateAnimation.setDuration(1000);
        view.startAnimation(this.rotateAnimation);
    }

    private RotateAnimation rotateAnimation;
}
