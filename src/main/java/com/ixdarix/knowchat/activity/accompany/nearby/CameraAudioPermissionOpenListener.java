/*
 * Confirm-button listener for the video-call permission notice. It asks NearbyPeopleFragment to
 * request audio first through requestAudioPermissionForVideo, passing the stored source and mode
 * along.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

/**
 * 视频通话权限说明的确认：先申请录音权限
 */
class CameraAudioPermissionOpenListener implements View.OnClickListener {
    final NearbyPeopleFragment fragment;
    final String pageFrom;
    final String mode;

    CameraAudioPermissionOpenListener(NearbyPeopleFragment fragment, String pageFrom, String mode) {
        this.fragment = fragment;
        this.pageFrom = pageFrom;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        fragment.requestAudioPermissionForVideo(pageFrom, mode);
    }
}
