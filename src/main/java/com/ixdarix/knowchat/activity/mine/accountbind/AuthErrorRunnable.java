/*
 * When run, hides the progress overlay of the activity that belongs to the given callback,
 * reaching it through owner.activity.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.view.View;

/**
 * 授权出错后隐藏进度
 */
class AuthErrorRunnable implements Runnable {
    final AccountBindAuthCallback owner;

    AuthErrorRunnable(AccountBindAuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.progressLayout.setVisibility(View.GONE);
    }
}
