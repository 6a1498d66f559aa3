/*
 * Shows a member's short videos in a two-column paged grid and, on the viewer's own profile, lets
 * the empty placeholder open the recorder. initView wires the list and empty view, onResume resets
 * paging and calls loadVideos, and the load-more listener calls loadVideos again for later pages.
 * Each request sends the page and pageCursor fields, which VideoResponseListener overwrites after
 * every successful reply and MemberVideoItemClickListener hands on to the detail screen. Replies
 * and errors go to VideoResponseListener and VideoErrorListener, which drive the adapter's data
 * and load-more footer.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.accompany.svideo.record.SVideoRecordActivity;
import com.ixdarix.knowchat.activity.provide.SpaceItemDecoration;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.MemberVideo;
import com.ixdarix.knowchat.entity.PersonVideoBrowse;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.ImageRequestManager;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.ScreenUtils;

/**
 * 会员视频Fragment
 */
public class MemberVideoFragment extends BaseFragment {
    Context context;
    private ImageRequestManager imageLoader;
    private SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    VideoAdapter adapter;
    /** 空视图 */
    private TextView mEmptyView;
    private String myMemberId;
    /**
     * Member whose videos are shown, read by MemberVideoItemClickListener; stays null when no
     * bundle reaches handleArguments.
     */
    String beMemberId;
    /** 当前页数 */
    int page;
    /**
     * True only when the logged-in member id equals beMemberId; a null beMemberId gives false.
     */
    private boolean isSelf;
    /**
     * Paired with page: reset to empty in onResume, replaced with the reply's initTime after each
     * successful load, and sent with the next request.
     */
    String pageCursor = "";

    public MemberVideoFragment() {
    }

    /**
     * Stores the viewed member id under "beMemberID", the key handleArguments reads back.
     */
    public static MemberVideoFragment newInstance(String beMemberID) {
        MemberVideoFragment fragment = new MemberVideoFragment();
        Bundle args = new Bundle();
        args.putString("beMemberID", beMemberID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader is bound to this fragment, and onStart and onStop forward those lifecycle
        // calls to it.
        imageLoader = ImageLoader.with(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        imageLoader.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        imageLoader.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_video;
    }

    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        super.handleArguments(savedInstanceState);
        // Without a bundle, beMemberId keeps its earlier value.
        if (savedInstanceState != null) {
            beMemberId = savedInstanceState.getString("beMemberID");
        }
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        context = getActivity();
        myMemberId = UserManager.getMemberId();
        isSelf = myMemberId.equals(beMemberId);

        swipeRefresh = root.findViewById(R.id.sr_home_video);
        // Pull-to-refresh is off, so reloads come only from onResume and load-more.
        swipeRefresh.setEnabled(false);
        mEmptyView = root.findViewById(R.id.tv_video_empty);
        // The empty view is detached from the inflated layout so the adapter can host it through
        // setEmptyView, because Android refuses to add a view that already has a parent.
        ViewGroup parent = (ViewGroup) mEmptyView.getParent();
        if (parent != null) {
            parent.removeView(mEmptyView);
        }

        recyclerView = root.findViewById(R.id.recycler_view_member_video);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new VideoAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(context, 1.0F), adapter));

        adapter.setEmptyView(mEmptyView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume from page 0 with an empty cursor, so the result replaces the list;
        // later pages are appended.
        page = 0;
        pageCursor = "";
        loadVideos();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The recorder opens only on one's own profile with recording allowed, and the
                // click is tracked either way.
                if (canRecordVideo()) {
                    startActivity(new Intent(getActivity(), SVideoRecordActivity.class));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Load-more reuses loadVideos, which sends the page and cursor left by the previous
        // successful reply.
        adapter.setOnLoadMoreListener(new MemberVideoLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new MemberVideoItemClickListener(this));
    }

    final void loadVideos() {
        // Both member ids and the paging state go into the request, and PersonVideoBrowse builds
        // both the URL and the XML body from them.
        PersonVideoBrowse request = new PersonVideoBrowse(myMemberId, beMemberId, page, pageCursor);
        HttpRequest httpRequest = new HttpRequest(Request.Method.POST, request.buildRequestUrl(), new VideoResponseListener(this), new VideoErrorListener(this), null);
        httpRequest.setRequestBody(request.buildRequestXml());
        RequestManager.getInstance().add(httpRequest, this);
    }

    public boolean canRecordVideo() {
        // Both the profile-owner check and the account permission from UserManager must pass.
        return isSelf && UserManager.canRecordVideo();
    }

    class VideoAdapter extends BaseQuickAdapter {
        private int itemWidth;
        private int itemHeight;
        public VideoAdapter(Context context) {
            super(R.layout.svideo_list_item_layout);
            // Cell width is the screen width minus 42dp of spacing, split into two columns, and
            // the height keeps a 3:4 ratio. For example, 1080px at density 3 gives (1080 - 126) /
            // 2 = 477, and a height of 477 / 3 * 4 = 636.
            itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 42.0F)) / 2;
            itemHeight = (int) (itemWidth / 3f * 4f);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            MemberVideo data = (MemberVideo) o;
            bindVideo(baseViewHolder, data);
        }

        protected void bindVideo(BaseViewHolder viewHolder, MemberVideo memberVideo) {
            FrameLayout layout = (FrameLayout) viewHolder.getView(R.id.flSVideoItemRoot);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            layout.setLayoutParams(layoutParams);

            TextView tvSVideoPraise = viewHolder.getView(R.id.tvSVideoPraise);
            // Both branches set the icon and the text because recycled holders keep the previous
            // item's values, so a zero count shows neither.
            if (memberVideo.praiseCount > 0L) {
                tvSVideoPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.meet_video_praise, 0, 0, 0);
                tvSVideoPraise.setText(NumberUtils.formatCount(memberVideo.praiseCount));
            } else {
                tvSVideoPraise.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvSVideoPraise.setText("");
            }

            // The audit marker is visible only while the video is under audit and is gone
            // otherwise.
            viewHolder.setGone(R.id.ivAuditState, memberVideo.isAuditing);

            ImageView imageView = viewHolder.getView(R.id.ivSVideoItemImage);
            // The cover is decoded at the cell size, with the default background used as
            // placeholder and on error.
            imageLoader.load(memberVideo.coverUrl)
                    .placeholder(R.drawable.provide_def_bg)
                    .error(R.drawable.provide_def_bg)
                    .override(itemWidth, itemHeight)
                    .into(imageView);
        }
    }
}
