/*
 * Forwards the swipe-to-refresh gesture to ContactListFragment.refreshData, which resets paging
 * and reloads the first page.
 */
package com.ixdarix.knowchat.group.notice.contact;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ContactRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ContactListFragment fragment;
    ContactRefreshListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshData();
    }
}
