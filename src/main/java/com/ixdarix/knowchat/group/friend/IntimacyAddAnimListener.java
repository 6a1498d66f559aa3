/*
 * Runs when the fly-to-item animation started by IntimacyAnimRunnable ends. If the target position
 * is still inside the album list and holds a non-null entry, it sets that album's intimacy value,
 * flags it for the add-intimacy animation, refreshes that row, hides the animation container, and
 * schedules a reset two seconds later.
 */
package com.ixdarix.knowchat.group.friend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ixdarix.knowchat.network.newpack.entity.MemberAlbum;
import com.ixdarix.knowchat.utils.NumberUtils;

class IntimacyAddAnimListener extends AnimatorListenerAdapter {
    final IntimacyAnimRunnable parent;

    IntimacyAddAnimListener(IntimacyAnimRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (parent.position < parent.owner.albums.size() && parent.owner.albums.get(parent.position) != null) {

            // Integer division by 10: for example, a gift value of "25" gives 2, which is stored
            // as the string "2".
            int intimacy = NumberUtils.parseInt(parent.owner.gift.value) / 10;
            ((MemberAlbum) parent.owner.albums.get(parent.position)).setIntimacyValue(String.valueOf(intimacy));
            ((MemberAlbum) parent.owner.albums.get(parent.position)).setDoAddIntimacyAnim(true);
            parent.owner.adapter.refreshNotifyItemChanged(parent.position);

            parent.owner.animContainer.setVisibility(View.GONE);

            // After 2000 ms, RefreshAfterAnimRunnable calls resetAccostAnim, which gives the row's
            // add-intimacy animation time to play first.
            parent.owner.handler.postDelayed(new RefreshAfterAnimRunnable(this), 2000);
        }
    }
}
