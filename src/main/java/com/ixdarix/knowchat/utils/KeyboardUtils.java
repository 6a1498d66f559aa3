/*
 * Shows and hides the soft keyboard through InputMethodManager. It also decides from a touch event
 * whether a tap landed outside a view. hideKeyboard(View, MotionEvent) uses both: it hides the
 * keyboard only when the focused view is an EditText and the touch lies outside that field.
 */
package com.ixdarix.knowchat.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具：点击输入框以外区域时收起键盘
 */
public class KeyboardUtils {

    /**
     * 触摸点是否落在该视图范围内
     */
    public static boolean isTouchInView(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        // getLocationOnScreen and getRawX/getRawY all use screen coordinates, so the test works
        // wherever the view sits in the hierarchy.
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // The edges are inclusive: a view at x 100 with width 50 accepts raw x from 100 to 150.
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    /**
     * 焦点在输入框上且触摸点在输入框外时收起键盘
     */
    public static void hideKeyboard(View focusView, MotionEvent event) {
        // Focus that is not an EditText, including null, does nothing, because instanceof is false
        // for null.
        if (focusView instanceof EditText && !isTouchInView(focusView, event)) {
            InputMethodManager manager = (InputMethodManager) focusView.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                // Flag 0 hides the keyboard even if the user opened it explicitly.
                manager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
    }

    /** 收起 view 所在窗口的软键盘 */
    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 弹出软键盘并聚焦 editText */
    public static void showSoftInput(EditText editText) {
        // Focus is requested first because showSoftInput acts only on the view the input method is
        // serving.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
