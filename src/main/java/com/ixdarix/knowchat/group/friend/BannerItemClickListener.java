/*
 * Handles taps on banner slides. Rapid repeat taps are dropped; otherwise the tapped
 * Advertisement's routeUrl, if not empty, is passed to ClipboardUtils.handle with the fragment's
 * context.
 */
package com.ixdarix.knowchat.group.friend;

import android.view.View;

import com.stx.xhb.xbanner.XBanner;
import com.ixdarix.knowchat.entity.Advertisement;
import com.ixdarix.knowchat.utils.ClickUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.clipboard.ClipboardUtils;

import java.util.List;

/**
 * 滚动广告点击事件
 */
class BannerItemClickListener implements XBanner.OnItemClickListener {
    final MakeFriendFragment owner;
    final List banners;

    BannerItemClickListener(MakeFriendFragment owner, List banners) {
        this.owner = owner;
        this.banners = banners;
    }

    @Override
    public void onItemClick(XBanner xBanner, Object o, View view, int position) {

        // The debounce check runs first so a double tap cannot route twice.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // An ad with an empty route URL does nothing when tapped.
        if (StringUtils.isNotEmpty(((Advertisement) banners.get(position)).routeUrl)) {
            ClipboardUtils.handle(owner.hostContext, ((Advertisement) banners.get(position)).routeUrl);
        }

    }
}
