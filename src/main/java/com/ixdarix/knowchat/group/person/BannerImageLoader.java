/*
 * XBanner adapter that fills each banner page's background image from the URL at the same
 * position. The given image size value is passed to the loader as both the placeholder and the
 * error setting.
 */
package com.ixdarix.knowchat.group.person;

import android.view.View;
import android.widget.ImageView;

import com.stx.xhb.xbanner.XBanner;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ImageLoader;

import java.util.List;

class BannerImageLoader implements XBanner.XBannerAdapter {
    final PersonHomeFragment fragment;
    final List imageUrls;
    final int imageSize;
    BannerImageLoader(PersonHomeFragment fragment, List imageUrls, int imageSize) {
        this.fragment = fragment;
        this.imageUrls = imageUrls;
        this.imageSize = imageSize;
    }
    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        ImageView ivBg = view.findViewById(R.id.iv_banner_bg);
        // The model argument is ignored. The position must be a valid index into imageUrls, and
        // its element is cast to String.
        ImageLoader.with(fragment.context)
                .load((String) imageUrls.get(position))
                .placeholder(imageSize)
                .error(imageSize)
                .into(ivBg);
    }
}
