/*
 * Handles a failed share for a ShareResultListener by hiding its activity's loading view and
 * showing a failure toast.
 */
package com.ixdarix.knowchat.activity.invite;

import android.view.View;

import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 分享失败：隐藏加载并提示原因
 */
class ShareErrorRunnable implements Runnable {
    final ShareResultListener owner;
    final Throwable throwable;

    ShareErrorRunnable(ShareResultListener owner, Throwable throwable) {
        this.owner = owner;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        owner.activity.loadingView.setVisibility(View.GONE);
        // A null throwable or null message leaves the reason empty; a message "timeout" yields the
        // toast "分享失败：timeout".
        String reason = throwable == null || throwable.getMessage() == null ? "" : "：" + throwable.getMessage();
        ToastUtils.show(owner.activity, "分享失败" + reason);
    }
}
