/*
 * Bridges the adapter's load-more trigger to PersonHomeDynamicFragment.loadDynamics, which
 * requests the next batch from the fragment's current page and cursor.
 */
package com.ixdarix.knowchat.group.person.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

class DynamicLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final PersonHomeDynamicFragment fragment;

    DynamicLoadMoreListener(PersonHomeDynamicFragment homeDynamicFragment) {
        fragment = homeDynamicFragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadDynamics();
    }
}
