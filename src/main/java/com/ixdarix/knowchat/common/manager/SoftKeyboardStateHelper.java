/*
 * Reports when the soft keyboard opens or closes by watching every global layout pass of the given
 * view's tree. The constructor registers the helper on that tree, so listeners added afterwards
 * receive events from the next layout on. The `shown` flag is state kept between layout passes,
 * and it makes each open or close event fire once rather than on every layout.
 */
package com.ixdarix.knowchat.common.manager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听软键盘弹出与收起（根视图可见高度变化超过其四分之一）
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    private final View rootView;
    private final List<OnKeyboardListener> listeners = new ArrayList<>();
    private boolean shown;

    public SoftKeyboardStateHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(OnKeyboardListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getRootView().getHeight();
        // Whatever the visible frame does not cover at the bottom is counted as keyboard. For
        // example, with a root height of 2000 and a visible bottom of 1200, the result is 800,
        // which is above 2000 / 4 = 500, so the keyboard counts as shown.
        int keyboardHeight = height - visible.bottom;
        // The threshold uses integer division. A bottom strip of a quarter of the height or less,
        // such as a navigation bar, counts as hidden.
        if (!shown && keyboardHeight > height / 4) {
            shown = true;
            for (OnKeyboardListener listener : listeners) {
                listener.onKeyboardShown(keyboardHeight);
            }
        } else if (shown && keyboardHeight <= height / 4) {
            shown = false;
            for (OnKeyboardListener listener : listeners) {
                listener.onKeyboardHidden();
            }
        }
    }
}
