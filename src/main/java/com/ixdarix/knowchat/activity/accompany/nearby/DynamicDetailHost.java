/*
 * Holds a single DynamicDetailActivity reference, fixed at construction, for other classes in this
 * package to reach.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

/**
 * 动态详情页的持有者，供评论移除回调找到页面
 */
class DynamicDetailHost {

    final DynamicDetailActivity activity;

    DynamicDetailHost(DynamicDetailActivity activity) {
        this.activity = activity;
    }
}
