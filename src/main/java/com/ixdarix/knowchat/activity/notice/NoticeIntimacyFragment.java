/*
 * Lists the members on the user's intimacy ranking, fetched from the server a page at a time.
 * initViews creates the adapter over the shared members list and requests the first page, and
 * pull-to-refresh and the refreshModelRelationAction broadcast reset the paging state through
 * reloadData. The adapter's load-more hook calls loadMore, which requests the next page with
 * loadMode set to "nextPage". onListLoaded merges a received page into members according to
 * loadMode. requestEmptyIntimacy sends a separate request for one member and passes the row
 * position to its success listener.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nim.ImContactManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseBrowserH5Activity;
import com.ixdarix.knowchat.activity.notice.popup.ItemActionPopup;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.bean.IntimacyMembersBean;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.data.cache.ContactCache;
import com.ixdarix.knowchat.network.onpack.EmptyIntimacyOnPack;
import com.ixdarix.knowchat.network.onpack.IntimacyBrowseOnPack;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.ImageTransforms;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲密榜
 */
public class NoticeIntimacyFragment extends BaseFragment {
    /**
     * Made visible only when an initial load returns no records; it is hidden again when a later
     * initial load has data.
     */
    FrameLayout emptyLayout;
    Context context;
    //tool widget
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView ruleText;
    // data
    private ContactCache nameCache;
    /**
     * Shared with the adapter, which is also given this list in every setNewData call.
     */
    List<IntimacyMembersBean> members = new ArrayList<>();
    /**
     * Sent to the server in IntimacyBrowseOnPack; reloadData sets it back to "0" before an initial
     * load.
     */
    String pageCursor = "0";//翻页游标
    /**
     * When this is "Yes", a non-empty next page ends load-more; reloadData resets it to "No".
     */
    String isLastPage = "No";
    /**
     * "initData" makes onListLoaded replace the list, and "nextPage" makes it append.
     */
    private String loadMode = "initData";
    IntimacyMembersBrowseAdapter browseAdapter;
    ItemActionPopup loadingDialog;

    public static NoticeIntimacyFragment newInstance() {
        NoticeIntimacyFragment fragment = new NoticeIntimacyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only ids whose numeric value is at least 10000 are synced. For example, "10025" is sent and
     * "9999" is skipped. Callers pass the whole members list, so ids from earlier pages are sent
     * again with each new page.
     */
    private void syncImContacts(List<IntimacyMembersBean> members) {
        if (members == null || members.size() == 0) return;
        ArrayList<String> imAccids = new ArrayList<>();
        for (IntimacyMembersBean member : members) {
            if (NumberUtils.toLongValue(member.getBeMemberID()) >= 10000) {
                imAccids.add(member.getBeMemberID());
            }
        }
        //同步IM联系人
        ImContactManager.syncContacts(imAccids);
    }

    @Override
    protected void registerActions() {
        super.registerActions();
        addAction(BroadcastActions.refreshModelRelationAction);//刷新亲密榜
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // The broadcast is registered in registerActions and restarts the list from its first
        // page.
        if (BroadcastActions.refreshModelRelationAction.equals(action)) {
            reloadData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_intimacy;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // 初始化视图
        emptyLayout = (FrameLayout) rootView.findViewById(R.id.fl_intimacy_empty);
        ruleText = (TextView) rootView.findViewById(R.id.tv_know_intimacy_rule);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_notice_intimacy);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        browseAdapter = new IntimacyMembersBrowseAdapter(context, members);
        recyclerView.setAdapter(browseAdapter);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_intimacy);
        // The first page is requested as soon as the views and adapter exist.
        fetchData();
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        ruleText.setOnClickListener(v -> openRuleBrowser(v));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // The load-more listener is bound to the RecyclerView so the adapter can trigger loadMore
        // when the user scrolls to the end.
        browseAdapter.setOnLoadMoreListener(new LoadMoreListener(this), recyclerView);
    }

    @SensorsDataInstrumented
    private void openRuleBrowser(View v) {
        BaseBrowserH5Activity.start(getActivity(), ServerConfig.intimacyRuleUrl);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

     /**
      * When offline, this shows a toast, stops the spinner and leaves the paging state unchanged.
      * Otherwise the state is reset before fetchData, because requestIntimacyList reads
      * pageCursor.
      */
     final void reloadData() {
        if (!com.ixdarix.knowchat.utils.NetworkUtils.isConnected(context)) {
            ToastUtils.showToast(context, "网络连接失败");
            setRefreshing(false);
            return;
        }
        pageCursor = "0";
        loadMode = "initData";
        isLastPage = "No";
        fetchData();
    }

    /*加载更多数据*/
     final void loadMore() {
        if (!com.ixdarix.knowchat.utils.NetworkUtils.isConnected(context)) {
            browseAdapter.loadMoreFail();
            ToastUtils.showToast(context, "网络连接失败");
            return;
        }
        loadMode = "nextPage";
        fetchData();
    }

    /**
     * The spinner is stopped and any loading popup is dismissed when the request is sent, not when
     * it returns.
     */
    private void fetchData() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        setRefreshing(false);
        requestIntimacyList();
    }

    /* 请求亲密榜列表*/
    private void requestIntimacyList() {
        // The endpoint depends on the current user's gender, and the request body is the XML built
        // from the member id and the cursor.
        IntimacyBrowseOnPack onPack = new IntimacyBrowseOnPack(UserManager.getMemberId(), pageCursor);
        String url = UserManager.isMale() ? onPack.getMaleIntimacyBrowseUrl() : onPack.getFemaleIntimacyBrowseUrl();
        SessionKeyRequest recordRequest = new SessionKeyRequest(
                1, url, new IntimacyListSuccessListener(this), new IntimacyListErrorListener(this));
        recordRequest.setBody(onPack.getXml());
        RequestManager.getInstance().add(recordRequest);
    }

    private void setRefreshing(final boolean isRefreshing) {
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(isRefreshing);
        }
    }

    /**
     * For "initData" with records, the list is replaced and load-more is marked complete; null or
     * empty input clears the list and shows the empty view. For "nextPage", records are appended,
     * and an empty page or an isLastPage of "Yes" ends load-more.
     */
    void onListLoaded(List<IntimacyMembersBean> records) {
        if ("initData".equals(loadMode)) {
            if (records != null && records.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                members.clear();
                members.addAll(records);
                syncImContacts(members);
                browseAdapter.setNewData(members);
                browseAdapter.loadMoreComplete();
            } else {
                members.clear();
                browseAdapter.setNewData(members);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {//nextPage
            if (records != null && records.size() > 0) {
                members.addAll(records);
                syncImContacts(members);
                browseAdapter.setNewData(members);
                // Lets the adapter switch off load-more when the items do not fill the screen.
                browseAdapter.disableLoadMoreIfNotFullPage();
                if ("Yes".equals(isLastPage)) {
                    browseAdapter.loadMoreEnd();
                } else {
                    browseAdapter.loadMoreComplete();
                }
            } else {
                browseAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Nothing is sent for an empty memberId. The current user's id and the target id go into the
     * request body.
     */
    void requestEmptyIntimacy(String memberId, int pos) {
        if (StringUtils.isNotEmpty(memberId)) {
            String memberID = UserManager.getMemberId();
            EmptyIntimacyOnPack onPack = new EmptyIntimacyOnPack(memberID, memberId);
            SessionKeyRequest recordRequest = new SessionKeyRequest(
                    1, onPack.getEmptyIntimacyBrowseUrl(), new EmptyIntimacySuccessListener(this, pos), new EmptyIntimacyErrorListener(this));
            recordRequest.setBody(onPack.getXml());
            RequestManager.getInstance().add(recordRequest);
        }
    }

    public class IntimacyMembersBrowseAdapter extends BaseQuickAdapter<IntimacyMembersBean, BaseViewHolder> {
        Context adapterContext;
        final NoticeIntimacyFragment fragment = NoticeIntimacyFragment.this;

        public IntimacyMembersBrowseAdapter(Context context, List<IntimacyMembersBean> data) {
            super(R.layout.holder_intimacy_gender, data);
            adapterContext = context;
        }

        @Override
        protected void convert(BaseViewHolder holder, IntimacyMembersBean item) {
            bindMember(holder, item);
        }

        @SensorsDataInstrumented
        private void openIntimacyRule(View v) {
            BaseBrowserH5Activity.start(getActivity(), ServerConfig.intimacyRuleUrl);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        protected void bindMember(BaseViewHolder holder, final IntimacyMembersBean member) {
            // The online marker is shown only when the member's id is in
            // ImContactManager.onlineAccounts.
            holder.setVisible(R.id.iv_intimacy_online, ImContactManager.onlineAccounts.contains(member.getBeMemberID()));
            // 初始化视图
            ImageView header = (ImageView) holder.getView(R.id.iv_male_header);
            // 加载头像
            com.bumptech.glide.Glide.with(mContext)
                    .load(member.getIconImage2())
                    .apply(ImageTransforms.circleCrop())
                    .into(header);
            header.setOnClickListener(new AvatarClickListener(this, member));

            LinearLayout contentLayout = (LinearLayout) holder.getView(R.id.ll_intimacy_content);
            contentLayout.setOnClickListener(new IntimacyMemberClickListener(this, member));
            // 长按事件
            contentLayout.setOnLongClickListener(new IntimacyMemberLongClickListener(this, member, holder));

            ImageView ivIntimacyIcon = (ImageView) holder.getView(R.id.iv_intimacy_icon);
            // 复用的视图可能被隐藏过
            ivIntimacyIcon.setVisibility(View.VISIBLE);
            String grade = member.getGrade();
            // 不同亲密度，显示不同亲密度图标
            if (grade.equals("1")) {
                ivIntimacyIcon.setImageResource(R.drawable.notice_relation_grade_1);
            } else if (grade.equals("2")) {
                ivIntimacyIcon.setImageResource(R.drawable.notice_relation_grade_2);
            } else if (grade.equals("3")) {
                ivIntimacyIcon.setImageResource(R.drawable.notice_relation_grade_3);
            } else if (grade.equals("4")) {
                ivIntimacyIcon.setImageResource(R.drawable.notice_relation_grade_4);
            } else if (grade.equals("5")) {
                ivIntimacyIcon.setImageResource(R.drawable.notice_relation_grade_5);
            } else if (grade.equals("6")) {
                ivIntimacyIcon.setImageResource(R.drawable.notice_relation_grade_6);
            } else if (grade.equals("7")) {
                ivIntimacyIcon.setImageResource(R.drawable.notice_relation_grade_7);
            } else if (StringUtils.isEmpty(member.getIntimacyValue()) || "0".equals(member.getIntimacyValue())) {
                ivIntimacyIcon.setVisibility(View.GONE);
            } else {
                ivIntimacyIcon.setImageResource(R.drawable.notice_relation_grade_0);
            }

            TextView tvIntimacyValue = (TextView) holder.getView(R.id.tv_intimacy_value);
            // The text is cleared when there is no value so a recycled row does not keep an
            // earlier member's number.
            if (StringUtils.isNotEmpty(member.getIntimacyValue())) {
                tvIntimacyValue.setText("亲密度 " + member.getIntimacyValue());
            } else {
                tvIntimacyValue.setText("");
            }
            ivIntimacyIcon.setOnClickListener(v -> openIntimacyRule(v));

            TextView tvIntimacyNickname = (TextView) holder.getView(R.id.tv_intimacy_nickname);
            // 查询是否有备注名，如果有，显示备注名
            nameCache = ContactCache.getInstance(mContext);
            String remarkName = nameCache.getRemark(member.getBeMemberID());
            // A remark name set by the user takes priority over the member's nickname, and an
            // empty nickname gives blank text.
            if (StringUtils.isNullOrEmpty(remarkName)) {
                // 如果没有备注名，如果昵称不为null，显示昵称
                if (StringUtils.isNotEmpty(member.getNickname())) {
                    tvIntimacyNickname.setText(member.getNickname());
                } else {
                    tvIntimacyNickname.setText("");
                }
            } else {
                tvIntimacyNickname.setText(remarkName);
            }

            TextView tvBasicInfo = (TextView) holder.getView(R.id.tv_basic_info);
            // The user info is formatted first, and blank output clears the view so recycled rows
            // do not show stale details.
            String userInfo = StringUtils.formatUserInfo(member.getUserInfo());
            if (StringUtils.isNotEmpty(userInfo)) {
                tvBasicInfo.setText(userInfo);
            } else {
                tvBasicInfo.setText("");
            }
        }
    }
}
