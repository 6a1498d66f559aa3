/*
 * Handles the audio option of an item's action popup. When a listener is set, it stops any playing
 * audio for an audio item, refreshes the play-state display, and then forwards the event as a long
 * click on the item's view and position.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.ixdarix.knowchat.activity.notice.popup.ItemActionPopup;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonAudio;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;

class AudioClickCallback implements ItemActionPopup.AudioCallback {

    final NoticeAdapter.NoticeItemHolder holder;

    final View view;

    AudioClickCallback(NoticeAdapter.NoticeItemHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onSelected() {
        // Without a listener nothing happens, not even stopping playback.
        if (this.holder.adapter.listener == null) {
            return;
        }

        NoticeDetail currentDetail = this.holder.adapter.details.get(this.holder.position);
        if (currentDetail != null && currentDetail.body instanceof NoticeBodyPersonAudio) {
            this.holder.adapter.stopAudio();
            this.holder.adapter.refreshPlayState();
        }
        this.holder.adapter.listener.onItemLongClick(this.view, this.holder.position);

    }
}
