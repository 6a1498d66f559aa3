/*
 * Sets a placeholder view's height to the status bar height.
 */
package com.ixdarix.knowchat.common.manager;

import android.view.View;
import android.view.ViewGroup;

import com.ixdarix.knowchat.utils.StatusBarUtils;

/**
 * 沉浸式状态栏：页面顶到状态栏下时，占位视图的高度设为状态栏高度
 */
public class ImmersionManager {

    public static void fitStatusBarHeight(View holder) {
        if (holder == null) return;
        ViewGroup.LayoutParams params = holder.getLayoutParams();
        // A view with no layout params is left unchanged; otherwise setLayoutParams is what
        // applies the new height.
        if (params != null) {
            params.height = StatusBarUtils.getStatusBarHeight(holder.getContext());
            holder.setLayoutParams(params);
        }
    }
}
