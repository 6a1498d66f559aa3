/*
 * Makes the status bar transparent with content drawn beneath it, optionally with dark icons. It
 * also sizes a placeholder view to the status bar height so layouts can leave room for it. Every
 * public entry point ends in applyTransparent. The three-argument forms also size the placeholder,
 * while the one-argument forms never ask for dark icons.
 */
package com.ixdarix.knowchat.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏
 */
public class StatusBarUtils {

    /** 深色图标的样式名 */
    private static final String STYLE_BLACK = "black";

    /** 状态栏高度（像素），取不到时为 0 */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen by name and returns 0 when the resource is absent.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 状态栏透明、内容延伸到状态栏下；statusBar 为布局中占位的视图，高度设为状态栏高度。
     * style 为 "black" 时状态栏用深色图标
     */
    public static void setStatusBar(Activity activity, View statusBar, String style) {
        // Calling equals on the constant means a null style gives light icons instead of throwing.
        applyTransparent(activity, STYLE_BLACK.equals(style));
        if (statusBar != null) {
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            // A view that has no LayoutParams gets a minimum height instead.
            if (params != null) {
                params.height = getStatusBarHeight(activity);
                statusBar.setLayoutParams(params);
            } else {
                statusBar.setMinimumHeight(getStatusBarHeight(activity));
            }
        }
    }

    public static void setStatusBarStyle(Activity activity, View statusBar, String style) {
        setStatusBar(activity, statusBar, style);
    }

    public static void setStatusBarColor(Activity activity, View statusBar, String style) {
        setStatusBar(activity, statusBar, style);
    }

    /** 全屏页面（通话等）：状态栏透明、内容延伸到状态栏下 */
    public static void setStatusBar(Activity activity) {
        applyTransparent(activity, false);
    }

    public static void init(Activity activity) {
        applyTransparent(activity, false);
    }

    public static void setup(Activity activity) {
        applyTransparent(activity, false);
    }

    public static void setTranslucent(Activity activity) {
        applyTransparent(activity, false);
    }

    public static void setTransparent(Activity activity) {
        applyTransparent(activity, false);
    }

    private static void applyTransparent(Activity activity, boolean darkIcons) {
        // Below Lollipop nothing changes, because setStatusBarColor needs API 21.
        if (activity == null || !DeviceUtils.isLollipopOrAbove()) {
            return;
        }
        Window window = activity.getWindow();
        // FLAG_TRANSLUCENT_STATUS would override the status bar colour, so it is cleared.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lays content out under the status bar, and LAYOUT_STABLE keeps the
        // reported insets fixed when the bars change.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // setSystemUiVisibility replaces all earlier flags on the decor view. A call with
        // darkIcons false therefore also removes an earlier light-status-bar flag.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
