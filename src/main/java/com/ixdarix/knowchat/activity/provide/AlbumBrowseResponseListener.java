/*
 * Handles one page of the album list. It clears the loading indicators and reports parse or server
 * failures through a toast and loadMoreFail. On success it stores the next start index, dialer
 * type and end flag on the owner fragment. A first-page response for provide types other than 1
 * replaces the list and then requests advertisements; every other response appends and completes
 * load-more.
 */
package com.ixdarix.knowchat.activity.provide;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.network.topack.MemberAlbumBrowseToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.R;

/**
 * 聊场列表分页应答：首页清空后加载广告，翻页追加，记录下一页位置与是否到底
 */
class AlbumBrowseResponseListener implements Response.Listener<String> {
    final ProvideListFragment owner;

    AlbumBrowseResponseListener(ProvideListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        owner.progressRing.setVisibility(View.GONE);
        owner.refreshLayout.setRefreshing(false);
        // Set before parsing, so even a failed first response ends the first-load state.
        owner.firstLoad = false;
        MemberAlbumBrowseToPack pack = MemberAlbumBrowseToPack.parse(response);
        if (pack == null) {
            ToastUtils.show(owner.context, R.string.kc_response_server_busy);
            owner.adapter.loadMoreFail();
            return;
        }
        if (!"#SUCCESS#".equals(pack.returnFlag)) {
            ToastUtils.show(owner.context, StringUtils.normalize(pack.returnText));
            owner.adapter.loadMoreFail();
            return;
        }
        owner.startIndex = pack.startIndex;
        owner.dialerType = pack.dialerType;
        // Any value other than "Yes", including null, is stored as "No".
        owner.loadFinished = "Yes".equals(pack.isListEnd) ? "Yes" : "No";
        if ("initData".equals(owner.requestAction) && owner.provideType != 1) {
            // 首页：替换列表，再请求广告（广告应答里发布列表并挂上加载更多）
            owner.albums.clear();
            owner.albums.addAll(pack.memberAlbums);
            owner.adapter.isUseEmpty(owner.albums.isEmpty());
            owner.loadAdvertisements();
        } else {
            // Type 1 takes this branch even for initData, so its first page is added to whatever
            // albums already holds.
            owner.albums.addAll(pack.memberAlbums);
            owner.adapter.notifyDataSetChanged();
            owner.adapter.loadMoreComplete();
        }
    }
}
