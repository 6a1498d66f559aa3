/*
 * Receives the microphone permission result for a video call. If granted, it moves on to the
 * camera permission request for the same album. If denied, it shows the camera-and-audio
 * permission toast and the call goes no further.
 */
package com.ixdarix.knowchat.activity.provide;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.MemberAlbum;
import com.ixdarix.knowchat.utils.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * 视频呼叫的录音权限结果：允许则再申请相机权限
 */
class VideoAudioPermissionConsumer implements Consumer<Boolean> {
    final ProvideListFragment owner;
    final MemberAlbum album;

    VideoAudioPermissionConsumer(ProvideListFragment owner, MemberAlbum album) {
        this.owner = owner;
        this.album = album;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            owner.requestCameraPermission(album);
        } else {
            ToastUtils.show(owner.context, R.string.kc_permission_msg_camera_audio);
        }
    }
}
