/*
 * Runnable that refreshes the ringing text in the dial fragment.
 */
package com.zalravan.provide.video;

import com.ixdarix.knowchat.utils.StringUtils;

/** 呼叫中文字：滚动提示（或「正在呼叫」）加 1 到 3 个点 */
class DialerUpdateTask implements Runnable {
    final NimVideoDialerActivity dialerActivity;

    DialerUpdateTask(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void run() {
        VideoDialFragment fragment = dialerActivity.dialFragment;
        if (fragment == null || fragment.tipsText == null) return;
        // A non-empty remark is shown first; otherwise connectingText is shown.
        String text = StringUtils.isNotEmpty(dialerActivity.remark) ? dialerActivity.remark : dialerActivity.connectingText;
        // The end text is shown without dots.
        if ("通话结束".equals(text)) {
            fragment.tipsText.setText(text);
            return;
        }
        // callSource % 3 + 1 gives one to three dots; at second 4 it is 4 % 3 + 1 = 2, so ".." is
        // shown.
        fragment.tipsText.setText(text + " " + "...".substring(0, dialerActivity.callSource % 3 + 1));
    }
}
