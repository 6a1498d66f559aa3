/*
 * Success listener for one intimacy-list page. It stores the returned start index as the
 * fragment's paging cursor and keeps the end-of-list flag, then passes the chosen member list to
 * onListLoaded.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.topack.IntimacyBrowseToPack;
import com.ixdarix.knowchat.common.manager.UserManager;

/**
 * 亲密榜一页返回：记下游标与是否最后一页，交给页面显示
 */
class IntimacyListSuccessListener extends BaseNetworkListener<IntimacyBrowseToPack> {
    final NoticeIntimacyFragment fragment;

    IntimacyListSuccessListener(NoticeIntimacyFragment fragment) {
        super(IntimacyBrowseToPack.class, "IntimacyBrowse");
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(IntimacyBrowseToPack pack) {
        fragment.pageCursor = pack.getStartIndex();
        fragment.isLastPage = pack.getIsListEnd();
        // Male users get the female member list, and all other users get the male list.
        fragment.onListLoaded(UserManager.isMale() ? pack.getFemaleMembers() : pack.getMaleMembers());
    }
}
