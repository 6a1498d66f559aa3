/*
 * Keeps a looping banner's indicator, title and callbacks in step with its ViewPager. On each page
 * selection it maps the pager position to a real item index, moves the indicator highlight, shows
 * or hides the title and forwards first, selected and last page events. All state lives on
 * BannerView, mainly lastPosition, which marks the highlighted indicator.
 */
package com.ixdarix.knowchat.view.loopview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final BannerView banner;

    BannerPageChangeListener(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // The pager position can exceed the item count because the banner loops: with 3 items,
        // position 7 maps to item 1.
        int current = position % banner.loopAdapter.items.size();
        //设置指示器样式
        if (banner.indicatorLayout != null) {
            View v = banner.indicatorLayout.getChildAt(current);
            if (v != null) {
                ((ImageView) v).setImageResource(banner.indicatorSelectedRes);
            }
        }
        // lastPosition is -1 before any selection, so nothing is reset then, and skipping the
        // equal case keeps the highlight just set.
        if (banner.indicatorLayout != null && banner.lastPosition != -1 && banner.lastPosition != current) {
            View v = banner.indicatorLayout.getChildAt(banner.lastPosition);
            if (v != null) {
                ((ImageView) v).setImageResource(banner.indicatorNormalRes);
            }
        }
        banner.lastPosition = current;
        //设置标题
        if (banner.titleView != null) {
            if (!TextUtils.isEmpty(banner.loopAdapter.items.get(current).title)) {
                if (banner.titleView.getVisibility() != View.VISIBLE) {
                    banner.titleView.setVisibility(View.VISIBLE);
                }
                String txt = banner.loopAdapter.items.get(current).title;
                banner.titleView.setText(txt);
            } else {
                if (banner.titleView.getVisibility() == View.VISIBLE) {
                    banner.titleView.setVisibility(View.GONE);
                }
            }
        }
        //设置回调
        if (banner.pageListener != null) {
            // onFirstPage fires before onPageSelected and onLastPage after it. With a single item,
            // all three fire for the same page.
            if (current == 0) {
                banner.pageListener.onFirstPage(current, position);
            }
            banner.pageListener.onPageSelected(current, position);
            if (current == banner.loopAdapter.items.size() - 1) {
                banner.pageListener.onLastPage(current, position);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
