/*
 * Displays a member's videos in a two-column grid with a "see more" link, plus an empty panel that
 * leads to recording on the viewer's own profile. The video list, member id and nickname arrive as
 * arguments set by newInstance. Ownership is decided in handleIntent by comparing the logged-in id
 * with the intent's "memberID" extra. initView builds the grid, and updateVideoVisibility then
 * chooses which of the root, grid, link and empty panel are shown. The click listeners in this
 * package read the package-private fields and canPostVideo.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.provide.GridSpacingItemDecoration;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.MemberVideo;
import com.ixdarix.knowchat.group.person.adapter.PersonMemberVideoAdapter;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.ImageRequestManager;
import com.ixdarix.knowchat.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * <p>
 * 描    述：用户的视频展示Fragment
 */
public class PersonMemberVideoFragment extends BaseFragment {

    /**
     * Package-private so that VideoItemClickListener can pass this same list, with the tapped
     * position, to the detail screen.
     */
    ArrayList<MemberVideo> memberVideos;
    /**
     * Read by VideoMoreClickListener, which skips navigation when memberId is empty.
     */
    String memberId, nickName;

    private String selfMemberId;
    private String intentMemberId;
    private boolean isSelfProfile;

    private LinearLayout rootLayout;
    private LinearLayout emptyLayout;
    private TextView seeMoreView;
    private RecyclerView videoRecyclerView;
    private PersonMemberVideoAdapter videoAdapter;

    private ImageRequestManager imageLoader;

    public static PersonMemberVideoFragment newInstance(ArrayList<MemberVideo> memberVideos, String memberId, String nickName){
        PersonMemberVideoFragment fragment = new PersonMemberVideoFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("MemberVideo", memberVideos);
        args.putString("MemberID", memberId);
        args.putString("NickName", nickName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.with(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The image loader follows the fragment's lifecycle, starting here and stopping in onStop.
        imageLoader.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_video;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        selfMemberId = UserManager.getMemberId();
        intentMemberId = intent.getStringExtra("memberID");

        // selfMemberId is the receiver of equals, so it must be non-null; a missing intent extra
        // simply gives false.
        isSelfProfile = selfMemberId.equals(intentMemberId);
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null){
            memberVideos= bundle.getParcelableArrayList("MemberVideo");
            memberId = bundle.getString("MemberID");
            nickName = bundle.getString("NickName");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        rootLayout = view.findViewById(R.id.ll_video_root);
        emptyLayout = view.findViewById(R.id.ll_video_empty);
        seeMoreView = view.findViewById(R.id.tv_see_more);
        // setFlags replaces every paint flag with underline only, so anti-aliasing is switched
        // back on in the next line.
        seeMoreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        seeMoreView.getPaint().setAntiAlias(true);

        videoRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_member_video);
        videoRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2, RecyclerView.VERTICAL, false));
        // Stops the grid from taking focus when touched.
        videoRecyclerView.setFocusableInTouchMode(false);

        // With no video list in the arguments, no adapter is attached and the views keep their
        // layout visibility.
        if(memberVideos != null) {
            videoAdapter = new PersonMemberVideoAdapter(getActivity(), imageLoader,memberVideos);
            videoRecyclerView.setAdapter(videoAdapter);

            // The 1 dp spacing is converted to pixels for the current screen and handed over
            // together with the adapter.
            videoRecyclerView.addItemDecoration(new GridSpacingItemDecoration(ScreenUtils.dpToPx(getActivity(), 1.0F), videoAdapter));

            updateVideoVisibility();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        seeMoreView.setOnClickListener(new VideoMoreClickListener(this));
        emptyLayout.setOnClickListener(new VideoRecordClickListener(this));
        videoAdapter.setOnItemClickListener(new VideoItemClickListener(this));
    }

	/**
	 * On the owner's profile the root is always shown. With videos, the grid and link appear and
	 * the empty panel is hidden. With none, the empty panel appears only when recording is
	 * allowed; otherwise the children keep their layout state. For other profiles, videos give the
	 * same result, and no videos hides the whole root.
	 */
	private void updateVideoVisibility() {
        if (isSelfProfile) {
            rootLayout.setVisibility(View.VISIBLE);
            if (memberVideos.size() > 0) {
                videoRecyclerView.setVisibility(View.VISIBLE);
                seeMoreView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else if (canPostVideo()) {
                videoRecyclerView.setVisibility(View.GONE);
                seeMoreView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (memberVideos.size() > 0) {
                rootLayout.setVisibility(View.VISIBLE);
                videoRecyclerView.setVisibility(View.VISIBLE);
                seeMoreView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                rootLayout.setVisibility(View.GONE);
            }
        }
	}

	/**
	 * VideoRecordClickListener also calls this check before opening the recorder.
	 */
	public boolean canPostVideo() {
		return isSelfProfile && UserManager.canRecordVideo();
	}

	@Override
    public void onStop() {
        super.onStop();
        imageLoader.onStop();
    }
}
