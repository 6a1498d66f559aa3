/*
 * Listener for a NoticeSender send. A warning plays the accost animation with the warning text and
 * then the accost effect for the same item. A notify result of "0" opens the insufficient-balance
 * dialog, "1" reloads the accost config, and any other result is ignored.
 */
package com.ixdarix.knowchat.group.friend;

import com.airbnb.lottie.LottieAnimationView;
import com.ixdarix.knowchat.activity.notice.NoticeSender;

class IntimacyResultCallback extends NoticeSender.SimpleSendListener {
    final MakeFriendFragment owner;
    final LottieAnimationView animationView;
    final int position;

    IntimacyResultCallback(MakeFriendFragment owner, LottieAnimationView animationView, int position) {
        this.owner = owner;
        this.animationView = animationView;
        this.position = position;
    }

    @Override
    public void onWarning(String warning) {
        owner.playAccostAnimation(animationView, position, warning);
        owner.showAccostEffect(animationView, position);
    }

    @Override
    public void onNotify(String event, String result) {
        if ("0".equals(result)) {
            owner.showInsufficientBalanceDialog();
        } else if ("1".equals(result)) {
            owner.loadAccostConfig();
        }
    }
}
