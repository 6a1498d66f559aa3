/*
 * Hides the given frame layout by setting it to GONE when the animation it listens to ends, so the
 * layout no longer takes space.
 */
package com.ixdarix.knowchat.group.friend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

class AnimationEndHideListener extends AnimatorListenerAdapter {

    final MakeFriendHolder holder;

    final FrameLayout layout;
    AnimationEndHideListener(MakeFriendHolder holder,FrameLayout layout){
        this.holder = holder;
        this.layout = layout;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        layout.setVisibility(View.GONE);
    }
}
