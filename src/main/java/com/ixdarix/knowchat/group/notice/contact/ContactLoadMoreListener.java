/*
 * Forwards the adapter's load-more request at the end of the list to ContactListFragment.loadMore,
 * which fetches the next page.
 */
package com.ixdarix.knowchat.group.notice.contact;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ContactLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final ContactListFragment fragment;
    ContactLoadMoreListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadMore();
    }
}
