/*
 * Keeps the album strip in step with the banner: selecting page n selects album item n. The strip
 * is left as it is when n is past the end of the album list or when that item's isFlagOne is true.
 */
package com.ixdarix.knowchat.group.person;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图翻页时，相册条选中同一张
 */
class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final PersonHomeFragment fragment;

    BannerPageChangeListener(PersonHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (position < fragment.albumList.size() && !fragment.albumList.get(position).isFlagOne()) {
            fragment.selectAlbumItem(position);
        }
    }
}
