/*
 * Global-layout callback that hands each layout pass to
 * KeyboardVisibilityHelper.checkKeyboardState.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.ViewTreeObserver;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardVisibilityHelper helper;


    LayoutChangeListener(KeyboardVisibilityHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onGlobalLayout() {
        this.helper.checkKeyboardState();
    }
}
