/*
 * Handles clicks on the call area of a list card. After a network check it records the card's
 * member ID and chooses a video or audio call type on the owner fragment. It then hands the album
 * to the fragment's call-request handling.
 */
package com.ixdarix.knowchat.activity.provide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.MemberAlbum;
import com.ixdarix.knowchat.utils.NetworkUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 卡片上的呼叫按钮：可视频则视频呼叫，只开语音则语音呼叫
 */
class ItemTouchListener extends RecyclerView.SimpleOnItemTouchListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ProvideListFragment owner;

    ItemTouchListener(ProvideListFragment owner) {
        this.owner = owner;
        // Registration happens in the constructor, so owner.adapter must already exist when this
        // object is created.
        owner.adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores other child views and any position at or past the end of albums.
        if (view.getId() != R.id.ll_provide_card_info || position >= owner.albums.size()) {
            return;
        }
        if (!NetworkUtils.isConnected(owner.context)) {
            ToastUtils.show(owner.context, R.string.kc_net_error);
            return;
        }
        MemberAlbum album = owner.albums.get(position);
        owner.chatType = album.memberID;
        // The call is audio-only only when video is not "Allow" and audio is "Allow". Every other
        // combination, including both disabled, gives "PV".
        boolean audioOnly = !"Allow".equals(album.videoEnabled) && "Allow".equals(album.audioEnabled);
        owner.callType = audioOnly ? "PA" : "PV";
        ProvideListFragment.callHandleCallRequest(owner, album, owner.callType);
    }
}
