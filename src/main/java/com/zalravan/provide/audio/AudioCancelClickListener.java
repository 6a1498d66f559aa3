/*
 * One click class serves two buttons. With confirmed false, the fragment decides whether to ask
 * first. With confirmed true, used in the confirm dialog, the call ends at once with reason
 * "主动取消".
 */
package com.zalravan.provide.audio;

import android.view.View;

/** 取消按钮（confirmed 为确认对话框中的「放弃」） */
class AudioCancelClickListener implements View.OnClickListener {
    final AudioDialerFragment fragment;
    final boolean confirmed;

    AudioCancelClickListener(AudioDialerFragment fragment) {
        this(fragment, false);
    }

    AudioCancelClickListener(AudioDialerFragment fragment, boolean confirmed) {
        this.fragment = fragment;
        this.confirmed = confirmed;
    }

    @Override
    public void onClick(View view) {
        if (confirmed) {
            fragment.activity.endCallWithReason("主动取消");
        } else {
            fragment.onCancelClick();
        }
    }
}
