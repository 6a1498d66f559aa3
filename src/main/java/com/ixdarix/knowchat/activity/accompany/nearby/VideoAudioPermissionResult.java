/*
 * Handles the result of the microphone permission request for a video call. A grant chains into
 * the fragment's camera permission request with the same page source and mode, and a denial shows
 * the camera-and-audio permission toast in the fragment's context.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * 视频通话的录音权限结果：允许则再申请相机权限
 */
class VideoAudioPermissionResult implements Consumer<Boolean> {
    final NearbyPeopleFragment fragment;
    final String pageFrom;
    final String mode;

    VideoAudioPermissionResult(NearbyPeopleFragment fragment, String pageFrom, String mode) {
        this.fragment = fragment;
        this.pageFrom = pageFrom;
        this.mode = mode;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            fragment.requestCameraPermission(pageFrom, mode);
        } else {
            ToastUtils.show(fragment.context, R.string.kc_permission_msg_camera_audio);
        }
    }
}
