/*
 * Forwards clicks on the video-call controls to VideoCallingFragment.onControlClick, which tells
 * mute, speaker, video and hang-up apart by view id.
 */
package com.zalravan.common;

import android.view.View;

class VideoCallingClickListener implements View.OnClickListener {
    final VideoCallingFragment fragment;

    VideoCallingClickListener(VideoCallingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onControlClick(view);
    }
}
