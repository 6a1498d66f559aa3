/*
 * Cleanup for a failed authorization: when run, it hides the progress view of the activity reached
 * through the owning listener, then calls finishAuthFlow on that activity.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

/**
 * <b>功能描述：</b>微信授权失败后的清理：隐藏进度并结束授权流程   <br>
 */
class WithdrawAuthErrorRunnable implements Runnable {
    final WeiXinAuthListener owner;

    WithdrawAuthErrorRunnable(WeiXinAuthListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.progressView.setVisibility(View.GONE);
        owner.activity.finishAuthFlow();
    }
}
