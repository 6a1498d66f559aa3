/*
 * Handles one page of the recommended list. On success it saves the next offset, marks the
 * recommendations as finished when the server reports the list end, and appends the albums. A
 * first-page response then loads advertisements; a later page completes load-more.
 */
package com.ixdarix.knowchat.activity.provide;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.network.topack.MemberAlbumBrowseToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 推荐列表应答：推荐到底后，加载更多转入聊场列表
 */
class RecommendBrowseResponseListener implements Response.Listener<String> {
    final ProvideListFragment owner;

    RecommendBrowseResponseListener(ProvideListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        owner.progressRing.setVisibility(View.GONE);
        owner.refreshLayout.setRefreshing(false);
        MemberAlbumBrowseToPack pack = MemberAlbumBrowseToPack.parse(response);
        // A parse failure shows the server-busy text; a server failure shows the server's own
        // message.
        if (pack == null || !"#SUCCESS#".equals(pack.returnFlag)) {
            ToastUtils.show(owner.context, pack == null ? owner.getString(R.string.kc_response_server_busy)
                    : StringUtils.normalize(pack.returnText));
            owner.adapter.loadMoreFail();
            return;
        }
        owner.freeChatOffset = pack.offset;
        if ("Yes".equals(pack.isListEnd)) {
            // This listener only ever sets the flag to "Yes" and never resets it to "No".
            owner.recommendLoaded = "Yes";
        }
        // Albums are appended even on initData, so this listener does not clear the list before
        // the first page.
        owner.albums.addAll(pack.memberAlbums);
        if ("initData".equals(owner.loadAction)) {
            owner.adapter.isUseEmpty(owner.albums.isEmpty());
            owner.loadAdvertisements();
        } else {
            owner.adapter.notifyDataSetChanged();
            owner.adapter.loadMoreComplete();
        }
    }
}
