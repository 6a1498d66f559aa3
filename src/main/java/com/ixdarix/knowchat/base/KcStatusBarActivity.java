/*
 * Inside onCreate, status bar settings are applied before initialize, and the local broadcast
 * receiver is set up after it. applyStatusBar turns four boolean hooks into window flags and
 * system UI flags before any content is set. The receiver forwards to onBroadcastReceived and is
 * removed in onDestroy. The active flag follows onResume and onPause.
 */
package com.ixdarix.knowchat.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 承载单个 Fragment 的页面：按子类的设置处理状态栏，并接收子类登记的本地广播。
 * onCreate 依次调用 parseIntent、initialize，然后放入 createFragment 的 Fragment
 */
public abstract class KcStatusBarActivity extends FragmentActivity {

    /**
     * Read once in onCreate, right after initialize; if it is still empty then, no receiver is
     * ever registered.
     */
    private final IntentFilter actionFilter = new IntentFilter();
    private BroadcastReceiver receiver;
    private boolean active;

    /**
     * May return null; in that case no fragment is added and the content area stays empty.
     */
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        applyStatusBar();
        initialize();
        if (actionFilter.countActions() > 0) {
            receiver = new ActionReceiver(this);
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, actionFilter);
        }
        // After recreation the FragmentManager restores the earlier fragment itself; adding
        // another one here would leave two copies.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, fragment)
                        .commit();
            }
        }
    }

    /** 读取启动参数 */
    protected void parseIntent(Intent intent) {
    }

    /** 放入 Fragment 之前的初始化，可在此 addReceiverAction */
    protected void initialize() {
    }

    /** 登记要接收的本地广播，须在 initialize 中调用 */
    protected void addReceiverAction(String action) {
        actionFilter.addAction(action);
    }

    public void onBroadcastReceived(Context context, Intent intent) {
    }

    /** 页面在前台（已 onResume、未 onPause） */
    protected boolean isActive() {
        return active;
    }

    /** 状态栏透明 */
    protected boolean isStatusBarTransparent() {
        return false;
    }

    /** 状态栏半透明 */
    protected boolean isTranslucentStatusBar() {
        return false;
    }

    /** 内容延伸到状态栏下 */
    protected boolean isLayoutFullScreen() {
        return false;
    }

    /** 状态栏用深色图标 */
    protected boolean useLightStatusBar() {
        return false;
    }

    private void applyStatusBar() {
        Window window = getWindow();
        // Window status bar color and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS need API 21; below that,
        // only the system UI flags further down apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transparent wins: when both hooks return true only this branch runs, and the
            // translucent flag is cleared so the transparent color shows.
            if (isStatusBarTransparent()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (isTranslucentStatusBar()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        // Example: transparent and light on API 23 give LAYOUT_FULLSCREEN | LAYOUT_STABLE |
        // LIGHT_STATUS_BAR, so content draws under the bar with dark icons; light alone on API 21
        // gives 0.
        int flags = 0;
        if (isLayoutFullScreen() || isStatusBarTransparent()) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (useLightStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // With no flags, the decor view's current visibility is left as it is rather than reset to
        // 0.
        if (flags != 0) {
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
    }

    @Override
    protected void onDestroy() {
        // receiver is null when initialize added no actions, so there is then nothing to
        // unregister.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    private static class ActionReceiver extends BroadcastReceiver {
        private final KcStatusBarActivity activity;

        ActionReceiver(KcStatusBarActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.onBroadcastReceived(context, intent);
        }
    }
}
