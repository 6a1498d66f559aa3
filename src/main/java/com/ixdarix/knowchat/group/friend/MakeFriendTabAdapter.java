/*
 * Supplies the tab titles for the friend page's navigator from the owner fragment's titles list.
 * The count follows that list and is zero when it is null, and no indicator is drawn. Each title
 * view is inflated from a layout and given its text, then stored in the owner's titleViews. It is
 * also wired with a style listener and with a click listener that switches the owner's view pager.
 */
package com.ixdarix.knowchat.group.friend;

import android.content.Context;
import android.widget.TextView;

import com.ixdarix.knowchat.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 交友页标签导航适配器
 *
 */

class MakeFriendTabAdapter extends CommonNavigatorAdapter {
    final MakeFriendTabsFragment owner;
    MakeFriendTabAdapter(MakeFriendTabsFragment owner){
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.titles == null ? 0 : owner.titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Uses the owner's context instead of the one passed in.
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(owner.context);
        commonPagerTitleView.setContentView(R.layout.holder_tab_make_friend);
        final TextView textView = commonPagerTitleView.findViewById(R.id.tv_make_friend_title);
        textView.setText(owner.titles.get(index));
        // titleViews gains one entry each time the navigator builds a title view.
        owner.titleViews.add(textView);
        // 自定义样式
        commonPagerTitleView.setOnPagerTitleChangeListener(new TabStyleListener(this,textView));
        commonPagerTitleView.setOnClickListener(new TabClickListener(this,index));
        return commonPagerTitleView;
    }

}
