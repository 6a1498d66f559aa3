/*
 * Card click handler: it opens PersonHomeActivity for the tapped ContactPerson's userId, using the
 * fragment's host activity as the context.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.entity.ContactPerson;
import com.ixdarix.knowchat.group.person.PersonHomeActivity;

/**
 * 点卡片：打开此人的个人主页
 */
class NearbyItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final NearbyPeopleFragment fragment;

    NearbyItemClickListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        // instanceof also rejects null, so a position without a ContactPerson item does nothing.
        if (item instanceof ContactPerson) {
            PersonHomeActivity.start(fragment.getActivity(), ((ContactPerson) item).userId, 13);
        }
    }
}
