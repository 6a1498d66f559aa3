/*
 * Passes recording events from NoticeHelper to the chat screen, reaching the activity's widgets
 * through the toolbar listener. Start shows the mask layer. Progress creates or reuses the
 * recording popup and shows it. Finish and cancel close that popup and hide the mask, and finish
 * also sends the audio.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.Gravity;
import android.view.View;

import com.ixdarix.knowchat.activity.notice.dialog.RecordingPopup;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonAudio;

/**
 * 录音回调
 */

class AudioRecordCallback implements NoticeHelper.RecordCallback {
    final NoticeToolbarCheckListener listener;

    AudioRecordCallback(NoticeToolbarCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRecordStart() {
        listener.activity.maskLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRecordCancel() {
        if (listener.activity.bottomDialog != null && listener.activity.bottomDialog.isShowing()) {
            listener.activity.bottomDialog.dismiss();
        }
        listener.activity.maskLayer.setVisibility(View.GONE);
    }

    @Override
    public void onRecordFinish(String path, int duration) {
        // The duration goes into the audio body as a decimal string, so 7 becomes "7".
        listener.activity.messageSender.sendAudio(new NoticeBodyPersonAudio(path, "" + duration));
        if (listener.activity.bottomDialog != null && listener.activity.bottomDialog.isShowing()) {
            listener.activity.bottomDialog.dismiss();
        }
        listener.activity.maskLayer.setVisibility(View.GONE);
    }

    @Override
    public void onRecordProgress(int duration) {
        // The popup is created once and kept on the activity, so later progress calls reuse the
        // same instance.
        if (listener.activity.bottomDialog == null) {
            listener.activity.bottomDialog = new RecordingPopup(listener.activity.context);
        }
        listener.activity.bottomDialog.showAtLocation(listener.activity.rootView, Gravity.CENTER, 0, 0);
        listener.activity.bottomDialog.setDuration(duration);
    }
}
