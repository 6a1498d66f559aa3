/*
 * Rebinds one row after the delay set in showAttentionIconDelayed, and skips it if the list has
 * since shrunk below that position.
 */
package com.ixdarix.knowchat.group.notice.contact;

class ItemRefreshRunnable implements Runnable {
    final ContactListFragment fragment;
    final int position;
    ItemRefreshRunnable(ContactListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (position < fragment.adapter.getData().size()) {
            fragment.adapter.notifyItemChanged(position);
        }
    }
}
