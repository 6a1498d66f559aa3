/*
 * Receives the microphone permission result for an audio call. If granted, it goes on to the
 * owner's price request for the album; if denied, it shows a permission toast and the call goes no
 * further.
 */
package com.ixdarix.knowchat.activity.provide;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.MemberAlbum;
import com.ixdarix.knowchat.utils.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * 语音呼叫的录音权限结果：允许则查询价格
 */
class AudioPermissionConsumer implements Consumer<Boolean> {
    final ProvideListFragment owner;
    final MemberAlbum album;

    AudioPermissionConsumer(ProvideListFragment owner, MemberAlbum album) {
        this.owner = owner;
        this.album = album;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            owner.requestCallInfo(album);
        } else {
            ToastUtils.show(owner.context, R.string.kc_permission_msg_audio);
        }
    }
}
