/*
 * Ends the send button's hide animation by setting the button to GONE once the animation finishes.
 * The start and repeat callbacks do nothing.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;
import android.view.animation.Animation;

/**
 * 发送按钮动画监听器
 */
class SendButtonAnimationListener implements Animation.AnimationListener {
    final SendButtonTextWatcher textWatcher;

    SendButtonAnimationListener(SendButtonTextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The button stays visible while it fades out and becomes GONE only when the animation
        // ends; the text watcher removes this listener if it cancels the hide.
        textWatcher.activity.sendButton.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
