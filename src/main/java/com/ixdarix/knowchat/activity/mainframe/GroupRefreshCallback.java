/*
 * Dismiss callback that posts a refresh event through PendingTaskQueue once the related dialog is
 * dismissed.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.ixdarix.knowchat.common.manager.PendingTaskQueue;
import com.ixdarix.knowchat.group.provide.DismissCallback;

class GroupRefreshCallback implements DismissCallback {
    final ProvideFragment outerHolder;

    GroupRefreshCallback(ProvideFragment provideFragment) {
        this.outerHolder = provideFragment;
    }

    @Override
    public void onDismiss() {
        PendingTaskQueue.postRefreshEvent();
    }
}
