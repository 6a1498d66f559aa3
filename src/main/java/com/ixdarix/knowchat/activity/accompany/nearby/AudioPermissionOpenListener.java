/*
 * Confirm-button listener for the voice-call permission notice. It passes the stored page source
 * and mode to NearbyPeopleFragment.requestAudioPermission.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

/**
 * 语音通话权限说明的确认：申请录音权限
 */
class AudioPermissionOpenListener implements View.OnClickListener {
    final NearbyPeopleFragment fragment;
    final String pageFrom;
    final String mode;

    AudioPermissionOpenListener(NearbyPeopleFragment fragment, String pageFrom, String mode) {
        this.fragment = fragment;
        this.pageFrom = pageFrom;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        fragment.requestAudioPermission(pageFrom, mode);
    }
}
