/*
 * Delayed step posted after the intimacy animation: it reaches the fragment through the listener
 * and its parent runnable and calls resetAccostAnim.
 */
package com.ixdarix.knowchat.group.friend;

class RefreshAfterAnimRunnable implements Runnable {
    final IntimacyAddAnimListener parent;

    RefreshAfterAnimRunnable(IntimacyAddAnimListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.owner.resetAccostAnim();
    }
}
