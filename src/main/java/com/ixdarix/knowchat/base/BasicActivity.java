/*
 * Adds two lifecycle hooks to BaseActivity.
 */
package com.ixdarix.knowchat.base;

import android.os.Bundle;

import com.ixdarix.knowchat.activity.BaseActivity;

/**
 * 基础Activity：创建后调用 onInit，销毁前调用 onBeforeDestroy，供子类管理各自的对象
 */
public abstract class BasicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onInit runs after BaseActivity.onCreate, so whatever that sets up is already available.
        onInit();
    }

    protected void onInit() {
    }

    protected void onBeforeDestroy() {
    }

    @Override
    protected void onDestroy() {
        // onBeforeDestroy runs before super.onDestroy, while the activity is still intact.
        onBeforeDestroy();
        super.onDestroy();
    }
}
