/*
 * Runnable that shows a tip on the dial fragment's tips text, or a toast when the fragment or its
 * view is missing.
 */
package com.zalravan.provide.video;

import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/** 拨打页面显示提示文字（无拨号界面时用 Toast） */
class ShowTipTextTask implements Runnable {
    final NimVideoDialerActivity dialerActivity;
    final String description;

    ShowTipTextTask(NimVideoDialerActivity activity, String description) {
        this.dialerActivity = activity;
        this.description = description;
    }

    @Override
    public void run() {
        // A null or empty description shows nothing.
        if (StringUtils.isEmpty(description)) return;
        if (dialerActivity.dialFragment != null && dialerActivity.dialFragment.tipsText != null) {
            // Storing it in remark means the next DialerUpdateTask refresh keeps showing this text
            // instead of connectingText.
            dialerActivity.remark = description;
            dialerActivity.dialFragment.tipsText.setText(description);
        } else {
            ToastUtils.show(dialerActivity, description);
        }
    }
}
