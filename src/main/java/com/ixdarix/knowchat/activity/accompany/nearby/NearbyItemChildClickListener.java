/*
 * Child-click handler for nearby cards. Only a click on the ivVideoChat view whose item is a
 * ContactPerson is acted on, and that person is handed to the fragment's sendPageView.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.ContactPerson;

/**
 * 卡片上的视频按钮：先查询通话价格，成功后发起视频通话
 */
class NearbyItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final NearbyPeopleFragment fragment;

    NearbyItemChildClickListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem yields null for a position outside the data; instanceof then fails and the click
        // is dropped.
        Object item = adapter.getItem(position);
        if (view.getId() == R.id.ivVideoChat && item instanceof ContactPerson) {
            fragment.sendPageView((ContactPerson) item);
        }
    }
}
