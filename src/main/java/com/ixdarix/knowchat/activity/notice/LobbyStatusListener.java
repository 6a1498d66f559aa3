/*
 * Redraws the whole lobby list whenever a contact's status changes, whichever account changed.
 */
package com.ixdarix.knowchat.activity.notice;

import com.nim.ImContactManager;

class LobbyStatusListener implements ImContactManager.StatusListener {
    final NoticeLobbyFragment fragment;

    LobbyStatusListener(NoticeLobbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatusChanged(String accountId, int statusBean) {
        // Skips the redraw while the fragment has no adapter yet.
        if (this.fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
    }
}
