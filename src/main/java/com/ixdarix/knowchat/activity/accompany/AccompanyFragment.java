/*
 * Feed of dynamics shown through DynamicBaseAdapter. Each onResume resets the paging state and
 * requests the first page; later pages are requested by the adapter's load-more callback. The page
 * number and cursor returned by the server are kept for the next request. Row taps open the detail
 * page, and the avatar, comment and like buttons open the author's home page, the detail page or
 * toggle the like locally before the request is sent. The release button opens the publish page.
 */
package com.ixdarix.knowchat.activity.accompany;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.accompany.nearby.DynamicBaseAdapter;
import com.ixdarix.knowchat.activity.accompany.nearby.DynamicDetailActivity;
import com.ixdarix.knowchat.activity.accompany.nearby.DynamicReleaseActivity;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.entity.DynamicListRequest;
import com.ixdarix.knowchat.entity.DynamicListResponse;
import com.ixdarix.knowchat.entity.LikeRequest;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 动态页"动态"栏：全部会员的动态，新的在前，上拉加载更多；点赞、评论、头像、发布
 */
public class AccompanyFragment extends BaseFragment {

    /**
     * The home page is started by this class-name string, so renaming that class is not caught by
     * the compiler.
     */
    static final String PERSON_HOME = "com.ixdarix.knowchat.group.person.PersonHomeActivity";

    RecyclerView recyclerView;
    DynamicBaseAdapter adapter;
    private int screenWidth;
    /**
     * Paging state sent with each list request. 0 and "" mean the first page, and both are
     * replaced after every successful response.
     */
    int page;
    String cursor = "";

    public static AccompanyFragment newInstance(int screenWidth) {
        AccompanyFragment fragment = new AccompanyFragment();
        Bundle args = new Bundle();
        args.putInt("ScreenWidth", screenWidth);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accompany;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        screenWidth = bundle.getInt("ScreenWidth");
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_accompany);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DynamicBaseAdapter(mGlideManager);
        recyclerView.setAdapter(adapter);
        TextView empty = view.findViewById(R.id.tv_accompany_empty);
        ((ViewGroup) empty.getParent()).removeView(empty);
        adapter.setEmptyView(empty);
        // Load-more calls the same loadDynamics, which sends the page and cursor stored from the
        // previous response.
        adapter.setOnLoadMoreListener(this::loadDynamics, recyclerView);
        adapter.setOnItemClickListener((a, v, position) -> {
            Dynamic dynamic = (Dynamic) a.getItem(position);
            DynamicDetailActivity.start(getActivity(), "动态广场", dynamic.memberId, dynamic.dynamicId, "", "");
        });
        // Child clicks arrive only for the ids registered with addOnClickListener in
        // DynamicBaseAdapter.convert.
        adapter.setOnItemChildClickListener((a, v, position) -> onChildClick((Dynamic) a.getItem(position), v, position));
        view.findViewById(R.id.iv_accompany_release).setOnClickListener(
                v -> DynamicReleaseActivity.launchWithAccess(getActivity(), "动态广场"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting here means every return to this page reloads from the first page and replaces
        // the list.
        page = 0;
        cursor = "";
        loadDynamics();
    }

    private void onChildClick(Dynamic dynamic, View view, int position) {
        int id = view.getId();
        if (id == R.id.ivIcon) {
            // 个人主页按类名启动（其参数见 PersonHomeActivity.start），本页不依赖其实现
            startActivity(new android.content.Intent().setClassName(getActivity(), PERSON_HOME).putExtra("memberID", dynamic.memberId));
        } else if (id == R.id.ivComment) {
            DynamicDetailActivity.start(getActivity(), "动态广场", dynamic.memberId, dynamic.dynamicId, "", "");
        } else if (id == R.id.ivPraise) {
            // Local toggle: any state other than "Yes" counts as not liked. For example, "No" with
            // count 4 becomes "Yes" with 5, and a second tap gives "No" with 4. The request is
            // sent without waiting for its result.
            boolean like = !"Yes".equals(dynamic.praiseState);
            dynamic.praiseState = like ? "Yes" : "No";
            dynamic.praiseCount += like ? 1 : -1;
            LikeRequest.send(like, UserManager.getMemberId(), dynamic.memberId, dynamic.dynamicId,
                    RequestManager.getInstance().getRequestQueue());
            // Adapter positions include header rows, so the header count is added to the data
            // position before notifying.
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        }
    }

    /** page 为 0 时加载第一页 */
    void loadDynamics() {
        DynamicListRequest listRequest = new DynamicListRequest("", UserManager.getMemberId(), page, cursor);
        // The request carries the stored page and cursor. The String response is parsed into a
        // DynamicListResponse before onDynamics sees it.
        HttpRequest request = new HttpRequest(Request.Method.POST, listRequest.getUrl(),
                response -> onDynamics(DynamicListResponse.parse((String) response)),
                error -> {
                    // A network failure marks the load-more as failed and leaves page and cursor
                    // unchanged.
                    adapter.loadMoreFail();
                    ToastUtils.show(getActivity(), R.string.kc_response_http_timeout);
                });
        request.setRequestBody(listRequest.getRequestBody());
        RequestManager.getInstance().add(request, this);
    }

    private void onDynamics(DynamicListResponse result) {
        // Three cases count as failure: nothing was parsed, the flag is not "#SUCCESS#", or the
        // list is missing. The toast shows the server-busy text when nothing was parsed, otherwise
        // the server's returnText.
        if (result == null || !"#SUCCESS#".equals(result.returnFlag) || result.dynamics == null) {
            ToastUtils.show(getActivity(), result == null ? getString(R.string.kc_response_server_busy)
                    : StringUtils.formatText(result.returnText));
            adapter.loadMoreFail();
            return;
        }
        // Page 0 replaces the whole list and turns load-more off if the first page does not fill
        // the screen. A later non-empty page is appended. An empty later page ends load-more.
        if (page == 0) {
            adapter.setNewData(result.dynamics);
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
            adapter.loadMoreComplete();
        } else if (result.dynamics.size() > 0) {
            adapter.addData(result.dynamics);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        // These are stored only after success, so after a failure the next attempt asks for the
        // same page again.
        page = NumberUtils.parseInt(result.page);
        cursor = result.cursor;
    }
}
