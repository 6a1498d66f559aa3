/*
 * Supplies a fully transparent gap between tab titles that is 15dp wide. The width is converted to
 * pixels through UIUtil.dip2px with the fragment's activity each time it is asked for.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.graphics.drawable.ColorDrawable;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * tab标题之间的分隔（透明，宽 15dp）
 */
class TabDividerDrawable extends ColorDrawable {
    final PersonInfoFragment fragment;

    TabDividerDrawable(PersonInfoFragment fragment) {
        super(0x00000000);
        this.fragment = fragment;
    }

    @Override
    public int getIntrinsicWidth() {
        return UIUtil.dip2px(fragment.getActivity(), 15.0);
    }
}
