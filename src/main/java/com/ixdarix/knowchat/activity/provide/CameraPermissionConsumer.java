/*
 * Handles the camera permission result for a video call. If granted, it requests the call price
 * for the album. If denied, it shows a permission dialog whose confirm button is handled by a
 * SettingsClickListener built from this consumer.
 */
package com.ixdarix.knowchat.activity.provide;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.MemberAlbum;
import com.ixdarix.knowchat.view.dialog.PermissionDialog;

import io.reactivex.functions.Consumer;

/**
 * 视频呼叫的相机权限结果：允许则查询价格，拒绝则引导去设置页
 */
class CameraPermissionConsumer implements Consumer<Boolean> {
    final ProvideListFragment fragment;
    final MemberAlbum album;

    CameraPermissionConsumer(ProvideListFragment fragment, MemberAlbum album) {
        this.fragment = fragment;
        this.album = album;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            fragment.requestCallInfo(album);
        } else {
            // The dialog uses the fragment's host activity because the consumer holds no context
            // of its own.
            new PermissionDialog(fragment.getActivity()).build()
                    .setTitle(R.string.kc_permission_title_camera_audio)
                    .setMessage(R.string.kc_permission_msg_camera_audio)
                    .setConfirmListener(new SettingsClickListener(this)).show();
        }
    }
}
