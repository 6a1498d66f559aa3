/*
 * Builds the navigator titles for the contacts tabs from fragment.titles, one title view per
 * entry, with a line indicator under the row. Each time a title view is built, its red-dot image
 * is stored in fragment.redDots at the same index. The fragment can then show or hide a tab's dot
 * through that list. Tapping a title switches fragment.viewPager to that title's index.
 */
package com.ixdarix.knowchat.group.notice.contact;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdarix.knowchat.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 通讯录标签标题（关注、粉丝、好友），每个标题带一个红点，红点按顺序放入 fragment.redDots
 */
class ContactsTitleAdapter extends CommonNavigatorAdapter {
    /**
     * Shared with the fragment: titles, redDots and viewPager are all read through this reference.
     */
    final ContactsTabFragment fragment;

    ContactsTitleAdapter(ContactsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.item_navigator_contacts_tab);
        ((TextView) titleView.findViewById(R.id.tv_contacts_tab_title)).setText(fragment.titles[index]);
        ImageView redDot = titleView.findViewById(R.id.iv_contacts_tab_red_dot);
        // On a rebuild the slot for this index already exists and is replaced, so redDots points
        // at the dot now on screen instead of growing with old views. On the first build, indexes
        // 0, 1 and 2 arrive in order and each is appended.
        if (fragment.redDots.size() > index) {
            fragment.redDots.set(index, redDot);
        } else {
            fragment.redDots.add(redDot);
        }
        titleView.setOnClickListener(new TitleClickListener(fragment, index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return new LinePagerIndicator(context);
    }

    static class TitleClickListener implements View.OnClickListener {
        final ContactsTabFragment fragment;
        final int index;

        TitleClickListener(ContactsTabFragment fragment, int index) {
            this.fragment = fragment;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            fragment.viewPager.setCurrentItem(index);
        }
    }
}
