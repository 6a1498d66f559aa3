/*
 * Shows a member's dynamics as a paged vertical list on their profile. Each onResume resets to the
 * first page and calls loadDynamics, which posts a request built from the target id, login id,
 * page and cursor. DynamicListResponseListener fills the adapter and writes page and nextCursor
 * back, and DynamicLoadMoreListener repeats the call for later pages. The package-private fields
 * and the final helpers sendLike and playScaleAnimation are shared with the listener classes of
 * this package. The empty view opens the release screen only when the profile is the viewer's own.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.accompany.nearby.DynamicReleaseActivity;
import com.ixdarix.knowchat.activity.accompany.nearby.HomeDynamicAdapter;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.entity.DynamicListRequest;
import com.ixdarix.knowchat.entity.LikeRequest;
import com.ixdarix.knowchat.network.newpack.entity.CurrentPageData;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.RequestRetryPolicy;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.ImageRequestManager;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * <p>
 * 描    述：个人信息首页动态
 */
public class PersonHomeDynamicFragment extends BaseFragment {

	/**
	 * Set in initView from getActivity and used by the listeners for navigation and toasts, so it
	 * is null until initView has run.
	 */
	Context context;

	/*** 当前页面信息 **/
	private CurrentPageData pageData = new CurrentPageData();

	private boolean isSelfProfile;
	private SwipeRefreshLayout refreshLayout;

	RecyclerView recyclerView;
	HomeDynamicAdapter dynamicAdapter;

	private ImageRequestManager imageLoader;

	/** 动态记录游标 **/
	String nextCursor;
	/**
	 * 0 requests the first page; after each successful response it holds the page number the
	 * server returned.
	 */
	int page;

	private TextView emptyView;

	/** 根据当前Fragment实例参数类型（CurrentPageData）打包生成Fragment实例 **/
	public static PersonHomeDynamicFragment newInstance(CurrentPageData pageData) {
		PersonHomeDynamicFragment homeDynamicFragment = new PersonHomeDynamicFragment();
		Bundle bundle = new Bundle();
		// Stored under "CurrentPageData", the same key handleArguments reads back.
		bundle.putParcelable("CurrentPageData", pageData);
		homeDynamicFragment.setArguments(bundle);
		return homeDynamicFragment;
	}

	@Override
	protected void handleArguments(Bundle bundle) {
		super.handleArguments(bundle);
		if (bundle != null) {
			// Replaces the default instance created at field initialisation with the one passed to
			// newInstance.
			pageData = bundle.getParcelable("CurrentPageData");
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home_dynamic;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate, so it already exists when initView hands it to the adapter and when
		// the scroll listener pauses or resumes it.
		imageLoader = ImageLoader.with(this);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);

		context = getActivity();

		// loginMemberId is the receiver of equals, so it must be non-null. Equal ids mark the
		// profile as the viewer's own, which gates the release screen.
		if (pageData.loginMemberId.equals(pageData.targetMemberId)) {
			this.isSelfProfile = true;
		} else {
			this.isSelfProfile = false;
		}

		emptyView = view.findViewById(R.id.tv_dynamic_empty);
		// The empty view is detached from its layout parent before setEmptyView receives it,
		// because an Android view can have only one parent.
		if (emptyView.getParent() != null){
			((ViewGroup)emptyView.getParent()).removeView(emptyView);
		}

		refreshLayout = view.findViewById(R.id.sr_home_dynamic);
		// Pull-to-refresh is disabled; the list reloads from the first page in onResume instead.
		refreshLayout.setEnabled(false);

		recyclerView = view.findViewById(R.id.rv_home_dynamic);
		recyclerView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));

		dynamicAdapter= new HomeDynamicAdapter(imageLoader);
		recyclerView.setAdapter(dynamicAdapter);

		recyclerView.addOnScrollListener(new DynamicScrollListener());

		dynamicAdapter.setEmptyView(emptyView);
	}

	@Override
	public void onResume() {
		super.onResume();
		//page = 0 代表加载第一页，否则加载更多
		page=0;
		// The cursor is cleared together with the page, so the first request does not continue
		// from a previous position.
		nextCursor=null;
		loadDynamics();
	}

	private class DynamicScrollListener extends RecyclerView.OnScrollListener {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// 停止滚动时恢复加载，滚动中暂停
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				imageLoader.resumeRequests();
			} else {
				imageLoader.pauseRequests();
			}
		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		// Uses dynamicAdapter, recyclerView and emptyView built in initView, so it must run after
		// initView.
		dynamicAdapter.setOnLoadMoreListener(new DynamicLoadMoreListener(this), recyclerView);
		dynamicAdapter.setOnItemClickListener(new DynamicItemClickListener(this));
		dynamicAdapter.setOnItemChildClickListener(new DynamicChildClickListener(this));

		emptyView.setOnClickListener(view -> {
			openReleaseIfSelf();
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		});
	}

	final void playScaleAnimation(View view) {
		// The value goes from 1 up to 1.35 and back to 1 over 365 ms. ScaleAnimatorUpdateListener
		// applies each value to both axes, so the icon grows by 35% and settles back.
		ValueAnimator valueAnimator= ValueAnimator.ofFloat(1,1.35f, 1);
		valueAnimator.setDuration(365);
		valueAnimator.addUpdateListener(new ScaleAnimatorUpdateListener(this, view));
		valueAnimator.start();
	}

	final void sendLike(boolean isLike,String memberIdLiked,String messageID) {

        // An empty message id or member id ends the call before any request; the caller's local
        // toggle is already applied by then.
        if (StringUtils.hasEmpty(new String[]{messageID,memberIdLiked})) {
            return;
        }

        RequestQueue mRequestQueue = RequestManager.getInstance().getRequestQueue();
		// The like is sent on behalf of the logged-in member taken from pageData.
		LikeRequest.send(isLike,pageData.loginMemberId,memberIdLiked,messageID,mRequestQueue);
	}

	final void loadDynamics(){

    	// page and nextCursor are read when the request is built, so whatever the last response
    	// wrote decides what this request asks for.
    	DynamicListRequest listRequest=new DynamicListRequest(pageData.targetMemberId,pageData.loginMemberId,page,nextCursor);
	    // Success goes to DynamicListResponseListener and errors go to MemberVideoTimeoutListener,
	    // with the retry policy values as shown.
	    HttpRequest request = new HttpRequest(Request.Method.POST, listRequest.getUrl(), new DynamicListResponseListener(this), new MemberVideoTimeoutListener(this), new RequestRetryPolicy(10000, 1, 0.0F));
	    request.setRequestBody(listRequest.getRequestBody());
	    RequestManager.getInstance().add(request, this);

	}


	private void openReleaseIfSelf() {
		// For anyone other than the profile owner, tapping the empty view only records the
		// analytics click.
		if (isSelfProfile) {
            DynamicReleaseActivity.launchWithAccess(getActivity(), "个人主页");
		}
	}
}
