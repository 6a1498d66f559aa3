/*
 * RxJava consumer for the outcome of the record-audio permission request. If the permission is
 * granted, it starts the dialer with the stored page source and mode; if denied, it shows the
 * audio permission toast in the fragment's context.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * 录音权限结果：允许则拨打语音通话
 */
class AudioPermissionResult implements Consumer<Boolean> {
    final NearbyPeopleFragment fragment;
    final String pageFrom;
    final String mode;

    AudioPermissionResult(NearbyPeopleFragment fragment, String pageFrom, String mode) {
        this.fragment = fragment;
        this.pageFrom = pageFrom;
        this.mode = mode;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            fragment.launchDialer(pageFrom, mode);
        } else {
            ToastUtils.show(fragment.context, R.string.kc_permission_msg_audio);
        }
    }
}
