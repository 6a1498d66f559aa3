/*
 * Binds each slide of an XBanner to the Advertisement at the same index in the shared list. It
 * loads that ad's image URL into the slide's background ImageView with 8-unit rounded corners,
 * through the app's ImageLoader and the owning fragment's context.
 */
package com.ixdarix.knowchat.group.friend;

import android.view.View;
import android.widget.ImageView;

import com.stx.xhb.xbanner.XBanner;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.Advertisement;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.ImageTransforms;

import java.util.List;

class BannerImageLoader implements XBanner.XBannerAdapter {
    final MakeFriendFragment owner;
    final List banners;

    BannerImageLoader(MakeFriendFragment owner, List banners) {
        this.owner = owner;
        this.banners = banners;
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, final int position) {
        ImageView imageView = view.findViewById(R.id.iv_banner_bg);
        // The model argument is ignored and position indexes banners directly, so this list must
        // stay in step with the data the banner was given.
        ImageLoader.with(owner.hostContext)
                .load(((Advertisement) banners.get(position)).imageUrl)
                .transform(ImageTransforms.roundedCorners(8))
                .into(imageView);
    }
}
