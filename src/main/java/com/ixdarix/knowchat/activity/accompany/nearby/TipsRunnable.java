/*
 * Task that calls showTips with the release button's bottom edge, in pixels relative to its
 * parent, as the anchor.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

/**
 * 延时显示发布提示，提示条落在发布按钮下方
 */
class TipsRunnable implements Runnable {

    final DynamicReleaseActivity activity;

    TipsRunnable(DynamicReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getBottom is 0 before the button is laid out.
        activity.showTips(activity.releaseButton.getBottom());
    }
}
