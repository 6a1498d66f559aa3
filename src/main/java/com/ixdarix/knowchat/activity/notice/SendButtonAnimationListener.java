/*
 * Ends the send button's dismiss animation by setting the button GONE. NoticeInputWatcher detaches
 * this listener when text returns mid-animation, so in that case the button stays visible.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;
import android.view.animation.Animation;

class SendButtonAnimationListener implements Animation.AnimationListener {

    final NoticeInputWatcher watcher;

    SendButtonAnimationListener(NoticeInputWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        watcher.activity.sendView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
