/*
 * Network callback for an unfollow request. On success it marks the fragment as not following and
 * updates the more-menu dialog's follow flag if that dialog exists. It then resets the follow
 * button and shows a toast.
 */
package com.ixdarix.knowchat.group.person;

import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.topack.MemberAttentionDecreaseToPack;
import com.ixdarix.knowchat.utils.ToastUtils;

class AttentionCancelRequest extends BaseNetworkListener<MemberAttentionDecreaseToPack> {
    final PersonHomeFragment fragment;
    AttentionCancelRequest(PersonHomeFragment fragment, Class<MemberAttentionDecreaseToPack> packClass, String tag) {
        super(packClass, tag);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MemberAttentionDecreaseToPack memberAttentionDecreaseToPack) {
        fragment.isAttention = false;
        // The dialog may not exist yet, so its follow state is only synced when it is present.
        if (fragment.blacklistDialog != null) {
            fragment.blacklistDialog.setFollowing(false);
        }
        fragment.updateAttentionButton(false);
        ToastUtils.show(MyApplication.getInstance(), "取消关注成功");
    }

    @Override
    public void onFailure(NetworkError error) {
        // Failures get only the base listener's handling, and the fragment's follow state stays
        // unchanged.
        super.onFailure(error);
    }
}
