/*
 * Base activity: on creation it binds an image request manager to this page through
 * ImageLoader.with. It also offers a typed findView shortcut, lets the page act as a click
 * listener for its views, and reports whether the page is going away.
 */
package com.ixdarix.knowchat.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.ImageRequestManager;

/**
 * Activity 基类（FragmentActivity，可用于 RxPermissions 与 Fragment）：
 * mGlideManager 为跟随本页生命周期的图片加载；本页可作为控件的点击监听（覆盖 onClick）
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    public ImageRequestManager mGlideManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so subclasses can use mGlideManager only once their own
        // onCreate has called super.
        mGlideManager = ImageLoader.with(this);
    }

    /** 在内容视图中查找控件 */
    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onClick(View view) {
    }

    /** 页面正在关闭或已销毁 */
    public boolean isDestroyedCompatible() {
        // True while finish() is in progress as well as after onDestroy, so late callbacks can
        // check it before touching views.
        return isFinishing() || isDestroyed();
    }
}
