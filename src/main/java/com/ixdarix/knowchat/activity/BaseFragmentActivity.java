package com.ixdarix.knowchat.activity;

/**
 * 承载 Fragment 的 Activity 基类
 */
public class BaseFragmentActivity extends BaseActivity {
}
