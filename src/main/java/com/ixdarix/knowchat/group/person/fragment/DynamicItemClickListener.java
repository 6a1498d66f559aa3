/*
 * Opens the detail screen for a dynamic when its whole row in PersonHomeDynamicFragment's list is
 * tapped. It passes the author's member id and the dynamic id, with empty strings for the last two
 * arguments.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.activity.accompany.nearby.DynamicDetailActivity;
import com.ixdarix.knowchat.entity.Dynamic;

class DynamicItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PersonHomeDynamicFragment fragment;

    DynamicItemClickListener(PersonHomeDynamicFragment homeDynamicFragment) {
        fragment = homeDynamicFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Object obj = baseQuickAdapter.getItem(position);
        // Any item that is not a Dynamic, null included, is ignored.
        if (!(obj instanceof Dynamic)) {
            return;
        }
        Dynamic dynamic = (Dynamic) obj;
        DynamicDetailActivity.start(fragment.context, "TA的动态", dynamic.memberId, dynamic.dynamicId, "", "");
    }
}
