/*
 * Animation-end listener that copies an intimacy state onto the album at position and refreshes
 * that row. It does this only when the state is exactly "1" and position is below the album list
 * size.
 */
package com.ixdarix.knowchat.group.friend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ixdarix.knowchat.network.newpack.entity.MemberAlbum;
import com.ixdarix.knowchat.utils.StringUtils;

class IntimacyAnimEndListener extends AnimatorListenerAdapter {
    final MakeFriendFragment owner;
    final String intimacyState;
    final int position;

    IntimacyAnimEndListener(MakeFriendFragment owner, String intimacyState, int position) {
        this.owner = owner;
        this.intimacyState = intimacyState;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Any other state, or a position past the end of a list that shrank while the animation
        // ran, leaves the data unchanged.
        if (StringUtils.isNotEmpty(intimacyState) && "1".equals(intimacyState) && position < owner.albums.size()) {
            ((MemberAlbum) owner.albums.get(position)).setIntimacyState(intimacyState);
            owner.adapter.refreshNotifyItemChanged(position);
        }

    }
}
