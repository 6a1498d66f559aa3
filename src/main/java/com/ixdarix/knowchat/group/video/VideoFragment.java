/*
 * Shows the short-video list by hosting MemberVideoFragment with an empty member ID in
 * fl_video_list. A record button opens SVideoRecordActivity and is hidden unless
 * UserManager.canRecordVideo allows recording.
 */
package com.ixdarix.knowchat.group.video;

import android.content.Intent;
import android.view.View;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.accompany.svideo.record.SVideoRecordActivity;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.group.person.fragment.MemberVideoFragment;

/**
 * 动态页"小视频"栏：全部会员的小视频（MemberVideoFragment，会员ID为空），可录制时显示录制入口
 */
public class VideoFragment extends BaseFragment {

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView(View view) {
        View record = view.findViewById(R.id.iv_video_record);
        // Visibility is decided when the view is built; nothing in this class checks it again
        // later.
        record.setVisibility(UserManager.canRecordVideo() ? View.VISIBLE : View.GONE);
        record.setOnClickListener(v -> startActivity(new Intent(getActivity(), SVideoRecordActivity.class)));
        // The list is added only when the container is empty, so a restored child fragment is
        // reused rather than joined by a second copy. commitAllowingStateLoss lets the add go
        // through even after state has been saved.
        if (getChildFragmentManager().findFragmentById(R.id.fl_video_list) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_video_list, MemberVideoFragment.newInstance(""))
                    .commitAllowingStateLoss();
        }
    }
}
