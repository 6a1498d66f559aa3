/*
 * Removes a picked photo from the shared static selection when it is tapped in the publish screen.
 * It refreshes the grid and shows the hint again once no photos are left.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.ixdarix.knowchat.activity.discover.friendcircle.FriendCircleManager;

/**
 * 照片移除监听器
 */
class PhotoRemoveListener implements DynamicPicAdapter.OnPicClickListener {
    final DynamicReleaseActivity activity;

    PhotoRemoveListener(DynamicReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicClick(int position) {
        // position must be a valid index into the selection, or the removal throws.
        FriendCircleManager.selectedImages.remove(position);
        activity.picAdapter.notifyDataSetChanged();
        if (FriendCircleManager.selectedImages.size() == 0) {
            // The hint is only shown here; it is never hidden by this listener.
            activity.releaseHint.setVisibility(View.VISIBLE);
        }
    }
}
