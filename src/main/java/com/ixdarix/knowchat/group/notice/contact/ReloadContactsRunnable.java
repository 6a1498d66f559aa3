/*
 * Runs the delayed reload from refreshAfterDelay: it resets the page cursor, shows the loading
 * overlay and refreshes the list from its first page.
 */
package com.ixdarix.knowchat.group.notice.contact;

import android.view.View;

class ReloadContactsRunnable implements Runnable {
    final ContactListFragment fragment;
    ReloadContactsRunnable(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.cursorLocation = 0;
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        fragment.refreshData();
    }
}
