/*
 * Base class for presenters that can reload one member's dynamics. The caller passes the member
 * being shown and its own member ID, and each subclass chooses which request performs the reload.
 */
package com.ixdarix.knowchat.group.person.presenter;

import com.ixdarix.knowchat.base.mvp.BasePresenter;
import com.ixdarix.knowchat.base.mvp.BaseView;

/**
 * 动态有变化时重新读取某会员的动态
 */
public abstract class DynamicPresenter<V extends BaseView> extends BasePresenter<V> {

    public DynamicPresenter(V view) {
        super(view);
    }

    public abstract void loadDynamicList(String memberId, String myMemberId);
}
