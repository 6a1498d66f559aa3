/*
 * Confirm handler for the audio permission dialog: a tap asks the system for RECORD_AUDIO for the
 * chosen album, through the fragment's static bridge.
 */
package com.ixdarix.knowchat.activity.provide;

import android.view.View;

import com.ixdarix.knowchat.entity.MemberAlbum;

class AlbumClickListener implements View.OnClickListener {
    final ProvideListFragment owner;
    final MemberAlbum album;

    AlbumClickListener(ProvideListFragment owner,MemberAlbum album) {
        this.owner = owner;
        this.album = album;
    }

    @Override
    public void onClick(View view) {
        ProvideListFragment.callRequestAudioPermission(owner, album);
    }
}
