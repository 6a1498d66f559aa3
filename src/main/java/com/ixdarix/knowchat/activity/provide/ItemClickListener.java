/*
 * Handles a tap on an album card. After a connectivity check it records tracking data and a
 * call-source preference for the card's channel, then opens the member's home page.
 */
package com.ixdarix.knowchat.activity.provide;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.entity.MemberAlbum;
import com.ixdarix.knowchat.group.person.PersonHomeActivity;
import com.ixdarix.knowchat.utils.NetworkUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ProvideListFragment owner;

    ItemClickListener(ProvideListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!NetworkUtils.isConnected(owner.context)) {
            ToastUtils.show(owner.context, R.string.kc_net_error);
            return;
        }

        // The bound is checked against the fragment's album list, so taps past it are ignored; the
        // instanceof check skips any item that is not an album.
        if (position >= 0 && position < owner.albums.size()) {
            Object entity = adapter.getItem(position);
            if (entity instanceof MemberAlbum) {
                MemberAlbum album = (MemberAlbum) entity;
                // Types 1, 3 and 4 get their own labels and every other type, including an unset
                // 0, is tracked as same-city. The stored source below maps unmatched types to the
                // type 1 value instead.
                EventTracker.trackHomeCard(album, (1 == owner.provideType ? "推荐" : (3 == owner.provideType ? "活跃" : (4 == owner.provideType ? "新人" : "同城"))));
                PreferenceHelper.putString("Call_Access_Next_Level", (1 == owner.provideType ? "聊场(热门)" : (3 == owner.provideType ? "聊场(活跃)" : (4 == owner.provideType ? "聊场(新人)" : (2 == owner.provideType ? "聊场(同城)" : "聊场(热门)")))));
                if (StringUtils.isNotEmpty(album.memberID)) {
                    // Type 1 passes 10 as the last argument and every other type passes 1. A card
                    // with an empty memberID opens nothing.
                    if (owner.provideType == 1) {
                        PersonHomeActivity.start(owner.getActivity(), album.memberID, 10);
                    } else {
                        PersonHomeActivity.start(owner.getActivity(), album.memberID, 1);
                    }
                }
            }
        }
    }
}
