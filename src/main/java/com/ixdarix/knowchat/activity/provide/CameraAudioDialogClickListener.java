/*
 * Handles the confirm button of the video-call permission explanation dialog. It starts the owner
 * fragment's audio permission check for the same album.
 */
package com.ixdarix.knowchat.activity.provide;

import android.view.View;

import com.ixdarix.knowchat.entity.MemberAlbum;

/**
 * 视频权限说明弹窗的确认：开始申请录音与相机权限
 */
class CameraAudioDialogClickListener implements View.OnClickListener {
    final ProvideListFragment owner;
    final MemberAlbum album;

    CameraAudioDialogClickListener(ProvideListFragment owner, MemberAlbum album) {
        this.owner = owner;
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        owner.checkAudioPermissionForVideo(album);
    }
}
