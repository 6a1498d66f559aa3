/*
 * Detects the soft keyboard by measuring the window's visible frame on every global layout of the
 * activity's content view. Each change in that height is compared with the root view height and
 * reported to the listener as shown or hidden. Layouts that leave the height unchanged report
 * nothing.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardVisibilityHelper {

    private View contentView;
    /**
     * Starts at 0, so the first layout pass always reports a state.
     */
    private int lastVisibleHeight;
    private KeyboardListener listener;

    public interface KeyboardListener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }

    public static KeyboardVisibilityHelper attach(Activity activity) {
        return new KeyboardVisibilityHelper(activity);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    private KeyboardVisibilityHelper(Activity activity) {
        // attach must run after the activity's content view is set, because the first child of
        // android.R.id.content is the one watched.
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
    }

    final void checkKeyboardState() {

        int visibleHeight = computeVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int screenHeight = contentView.getRootView().getHeight();
            // 键盘可见判断阈值为屏幕高度的1/4
            if ((screenHeight - visibleHeight) > (screenHeight / 4)) {
                if (listener != null) {
                    listener.onKeyboardShown();
                }
            } else {
                if (listener != null) {
                    listener.onKeyboardHidden();
                }
            }
            // Stored whether or not a listener is set, so a listener added later hears only the
            // next change.
            lastVisibleHeight = visibleHeight;
        }
    }

    // 获取当前可视区域高度
    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

}
