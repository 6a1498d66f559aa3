/*
 * Relays keyboard shown and hidden callbacks from KeyboardVisibilityHelper to the methods of the
 * same name on the host DynamicDetailActivity, adding no logic of its own.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

/**
 * 将键盘显示/隐藏事件转发给宿主
 */
class ActivityCallbackDelegate implements KeyboardVisibilityHelper.KeyboardListener{
    /** 宿主 */
    final DynamicDetailActivity activity;

    ActivityCallbackDelegate(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown() {
        activity.onKeyboardShown();
    }

    @Override
    public void onKeyboardHidden() {
        activity.onKeyboardHidden();
    }

}
